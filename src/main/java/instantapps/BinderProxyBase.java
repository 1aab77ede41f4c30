package instantapps;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Base for binder proxies that returns the wrapped binder from asBinder.
 */
public abstract class BinderProxyBase implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    // The passed descriptor is ignored; the instant apps service descriptor is always used.
    protected BinderProxyBase(IBinder binder, String interfaceDescriptor) {
        this.binder = binder;
        // The field is set here but never read inside this class.
        descriptor = "com.google.android.gms.instantapps.internal.IInstantAppsService";
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}
