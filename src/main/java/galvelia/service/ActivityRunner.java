/*
 * Remote call object that sends queryCardList (code 29) with an ActivityResultCallback2 built from
 * the stored activity and request code as the callbacks object.
 */
package galvelia.service;

import android.app.Activity;

public final class ActivityRunner implements api.RemoteCall {
    public final Activity activity;
    public final int requestCode;

    public ActivityRunner(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    /**
     * The client's B() result is cast to GalveLiaServiceProxy; any other type fails with
     * ClassCastException.
     */
    @Override
    public final void accept(Object client, Object taskSource) {
        Activity activity = this.activity;
        int requestCode = this.requestCode;
        ((GalveLiaServiceProxy)((GalveLiaClient)client).B()).queryCardList(new ActivityResultCallback2(activity, requestCode));
    }
}
