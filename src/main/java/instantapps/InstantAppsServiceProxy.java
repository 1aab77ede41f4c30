/*
 * Wraps a service binder so the client can return it as an IInterface, with the descriptor fixed
 * to the instant apps service.
 */
package instantapps;

import android.os.IBinder;
import android.os.IInterface;

public final class InstantAppsServiceProxy extends BinderProxyBase implements IInterface {
  InstantAppsServiceProxy(IBinder binder) {
    super(binder, "com.google.android.gms.instantapps.internal.IInstantAppsService");
  }
}
