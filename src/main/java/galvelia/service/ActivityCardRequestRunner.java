/*
 * Remote call object that, when accept is given a client, sends the stored card request through
 * requestInAppCredential (code 23). An ActivityResultCallback2 built from the stored activity and
 * request code serves as the callbacks object.
 */
package galvelia.service;

import android.app.Activity;

public final class ActivityCardRequestRunner implements api.RemoteCall {
    public final int requestType;
    public final String cardId;
    public final String reference;
    public final int mode;
    public final Activity activity;
    public final int requestCode;

    public ActivityCardRequestRunner(int requestType, String cardId, String reference, int mode, Activity activity, int requestCode) {
        this.requestType = requestType;
        this.cardId = cardId;
        this.reference = reference;
        this.mode = mode;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    /**
     * Fields are read into locals in the order the proxy writes them: type, card id, reference,
     * mode, then the callbacks. The value returned by the client's B() must be a
     * GalveLiaServiceProxy, or the cast throws ClassCastException before anything is sent.
     */
    @Override
    public final void accept(Object client, Object taskSource) {
        int requestType = this.requestType;
        String cardId = this.cardId;
        String reference = this.reference;
        int mode = this.mode;
        Activity activity = this.activity;
        int requestCode = this.requestCode;
        ((GalveLiaServiceProxy)((GalveLiaClient)client).B()).requestInAppCredential(requestType, cardId, reference, mode, new ActivityResultCallback2(activity, requestCode));
    }
}
