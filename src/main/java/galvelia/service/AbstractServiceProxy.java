/*
 * Base for client-side Binder proxies: subclasses get a request from createRequestParcel, append
 * their arguments, then pass it to transactAndRecycle, which sends it over the shared binder and
 * releases both parcels. The interface token is written before any argument, so arguments must
 * always be appended after it. Any exception from the transport or reported by the remote side is
 * rethrown as is.
 */
package galvelia.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class AbstractServiceProxy implements IInterface {
    private final IBinder binder;
    private final String interfaceDescriptor;

    protected AbstractServiceProxy(IBinder binder, String interfaceName) {
        this.binder = binder;
        // The descriptor is fixed; the passed name is not used.
        this.interfaceDescriptor = "com.google.android.gms.tapandpay.internal.IGalveLiaService";
    }

    protected final Parcel createRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.interfaceDescriptor);
        return parcel;
    }

    /**
     * Takes ownership of data: it is recycled here in every case, so callers must not touch it
     * after this call.
     */
    protected final void transactAndRecycle(int code, Parcel data) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                // Flag 0 makes this a two-way call that waits for the reply, so readException can
                // see a failure the remote side reported.
                this.binder.transact(code, data, reply, 0);
                reply.readException();
            } finally {
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public final IBinder asBinder() {
        return this.binder;
    }

    // Rethrows checked exceptions such as RemoteException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast does nothing at runtime, so the original Throwable propagates; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
