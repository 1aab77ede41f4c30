/*
 * Remote call object that sends the stored PushTokenizeRequest through pushTokenize (code 28). An
 * ActivityResultCallback2 built from the stored activity and request code is the callbacks object.
 */
package galvelia.service;

import android.app.Activity;

import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest;

public final  class TokenizeRequestRunner implements api.RemoteCall {
    public final PushTokenizeRequest request;
    public final Activity activity;
    public final int requestCode;

    public TokenizeRequestRunner(PushTokenizeRequest request, Activity activity, int requestCode) {
        this.request = request;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    /**
     * The request, activity and code are final fields, so one runner sends the same request every
     * time accept runs. The value from the client's B() must be a GalveLiaServiceProxy, or the
     * cast throws.
     */
    @Override
    public final void accept(Object client, Object taskSource) {
        PushTokenizeRequest request = this.request;
        Activity activity = this.activity;
        int requestCode = this.requestCode;
        ((GalveLiaServiceProxy)((GalveLiaClient)client).B()).pushTokenize(request, new ActivityResultCallback2(activity, requestCode));
    }
}
