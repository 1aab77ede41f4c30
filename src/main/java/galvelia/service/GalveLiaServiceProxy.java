/*
 * Client-side proxy for the service. Each method builds a request parcel headed by the interface
 * token, writes its arguments in a fixed order and appends the callbacks binder last. It then
 * sends the parcel under its own transaction code through transactAndRecycle. No result is
 * returned; the service answers through the supplied GalveLiaCallbacks object, which the runner
 * classes create for each call.
 */
package galvelia.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest;

public final class GalveLiaServiceProxy extends AbstractServiceProxy implements IInterface {
    GalveLiaServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.tapandpay.internal.IGalveLiaService");
    }

    /**
     * Code 29; the callbacks are the only argument.
     */
    public final void queryCardList(GalveLiaCallbacks callbacks) {
        Parcel parcel = createRequestParcel();
        ParcelUtils.writeInterface(parcel, callbacks);
        this.transactAndRecycle(29, parcel);
    }

    /**
     * Code 21; the callbacks are the only argument.
     */
    public final void queryPaymentStatus(GalveLiaCallbacks callbacks) {
        Parcel parcel = createRequestParcel();
        ParcelUtils.writeInterface(parcel, callbacks);
        this.transactAndRecycle(21, parcel);
    }

    /**
     * Code 30; the callbacks are the only argument.
     */
    public final void queryAccountInfo(GalveLiaCallbacks callbacks) {
        Parcel parcel = createRequestParcel();
        ParcelUtils.writeInterface(parcel, callbacks);
        this.transactAndRecycle(30, parcel);
    }

    /**
     * Code 74; the callbacks are the only argument.
     */
    public final void queryWalletState(GalveLiaCallbacks callbacks) {
        Parcel parcel = createRequestParcel();
        ParcelUtils.writeInterface(parcel, callbacks);
        this.transactAndRecycle(74, parcel);
    }

    /**
     * Code 28; the request is written before the callbacks, the order the service must read them
     * in.
     */
    public final void pushTokenize(PushTokenizeRequest request, GalveLiaCallbacks callbacks) {
        Parcel parcel = createRequestParcel();
        ParcelUtils.writeParcelable(parcel, request);
        ParcelUtils.writeInterface(parcel, callbacks);
        this.transactAndRecycle(28, parcel);
    }

    public final void fetchTokenInfo(int requestType, String accountId, GalveLiaCallbacks callbacks) {
        Parcel parcel = createRequestParcel();
        // The write order is the wire layout (int type, string id, callbacks); swapping two writes
        // would misalign what the service reads.
        parcel.writeInt(requestType);
        parcel.writeString(accountId);
        ParcelUtils.writeInterface(parcel, callbacks);
        this.transactAndRecycle(24, parcel);
    }

    /**
     * Code 23: int type, two strings, int mode, then the callbacks.
     */
    public final void requestInAppCredential(int requestType, String cardId, String reference, int mode, GalveLiaCallbacks callbacks) {
        Parcel parcel = createRequestParcel();
        parcel.writeInt(requestType);
        parcel.writeString(cardId);
        parcel.writeString(reference);
        parcel.writeInt(mode);
        ParcelUtils.writeInterface(parcel, callbacks);
        this.transactAndRecycle(23, parcel);
    }
}
