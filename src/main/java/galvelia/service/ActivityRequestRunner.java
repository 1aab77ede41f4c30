/*
 * Remote call object that, when accept is given a client, sends fetchTokenInfo (code 24) with the
 * stored request type and account id. An ActivityResultCallback2 made from the stored activity and
 * request code is the callbacks object.
 */
package galvelia.service;

import android.app.Activity;

public final class ActivityRequestRunner implements api.RemoteCall {
    public final int requestType;
    public final String accountId;
    public final Activity activity;
    public final int requestCode;

    public ActivityRequestRunner(int requestType, String accountId, Activity activity, int requestCode) {
        this.requestType = requestType;
        this.accountId = accountId;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    /**
     * Values go to the proxy in its wire order: type, then account id, then callbacks.
     */
    @Override
    public final void accept(Object client, Object taskSource) {
        int requestType = this.requestType;
        String accountId = this.accountId;
        Activity activity = this.activity;
        int requestCode = this.requestCode;
        ((GalveLiaServiceProxy)((GalveLiaClient)client).B()).fetchTokenInfo(requestType, accountId, new ActivityResultCallback2(activity, requestCode));
    }
}
