/*
 * Binds to the instant apps service as a GmsClient. The constructor supplies default client
 * settings and the callbacks; the overrides give the descriptor, the start action, the minimum
 * service version and the supported features. Once a binder arrives, createServiceInterface adapts
 * it to an InstantAppsServiceProxy.
 */
package instantapps;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

import instantapi.InstantAppsFeatures;

public final class InstantAppsClient extends GmsClient {
    public InstantAppsClient(Context context, Looper looper, ConnectionCallbacks paramConnectionCallbacks, OnConnectionFailedListener paramOnConnectionFailedListener) {
        super(context, looper, 121, ClientSettings.createDefault(context), paramConnectionCallbacks, paramOnConnectionFailedListener);
    }

    @Override
    protected final String getServiceDescriptor() {
        // Must match the descriptor queried in createServiceInterface and the one the proxy hands
        // to its base class.
        return "com.google.android.gms.instantapps.internal.IInstantAppsService";
    }

    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.gms.instantapps.START";
    }

    @Override
    public final boolean usesClientTelemetry() {
        return true;
    }


    @Override
    public final int getMinApkVersion() {
        // Minimum service APK version this client requires before it will connect.
        return 12200000;
    }

    @Override
    protected final IInterface createServiceInterface(IBinder binder) {
        InstantAppsServiceProxy instantAppsService = null;
        // A null binder yields a null interface instead of a proxy.
        if (binder == null) {
            instantAppsService = null;
        } else {
            // A binder in the same process may already hold a local interface registered under
            // this descriptor, which is reused when it is an InstantAppsServiceProxy.
            IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.instantapps.internal.IInstantAppsService");
            if (iInterface instanceof InstantAppsServiceProxy) {
                instantAppsService = (InstantAppsServiceProxy) iInterface;
            } else {
                // Any other binder, including a remote one, is wrapped in a new proxy.
                instantAppsService = new InstantAppsServiceProxy(binder);
            }
        }
        
        return instantAppsService;
    }


    @Override
    public final Feature[] getApiFeatures() {
        // Returns a new array of the four features on each call.
        return new Feature[]{InstantAppsFeatures.FIRST_FEATURE, InstantAppsFeatures.SECOND_FEATURE, InstantAppsFeatures.THIRD_FEATURE, InstantAppsFeatures.FOURTH_FEATURE};
    }
}
