/*
 * Checks two runtime permissions through app.navigation.PermissionHelper and requests both when
 * either is missing.
 */
package app.core;

import android.Manifest;
import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

/**
 * The phone-state and location permissions that RSA native login works with: once the user has
 * answered, a permission still missing is asked for again while the system allows asking.
 */
public class PermissionHelper {
    public void runPermissionCheck(Activity activity) {
        boolean granted = app.navigation.PermissionHelper.isPermissionGranted(activity, Manifest.permission.READ_PHONE_STATE)
                && app.navigation.PermissionHelper.isPermissionGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        // Nothing is requested when the activity is not a FragmentActivity, since the request
        // helper takes one.
        if (!granted && activity instanceof FragmentActivity) {
            app.navigation.PermissionHelper.requestPhoneAndLocationPermissions((FragmentActivity) activity);
        }
    }
}
