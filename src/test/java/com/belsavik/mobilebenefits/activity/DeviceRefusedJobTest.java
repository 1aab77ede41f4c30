/*
 * Covers two ways the app refuses a device at launch. Each test starts the device and the back
 * end, then sets the one parameter or flag that should refuse this device. It then launches the
 * login screen, waits for the refusing dialog fragment and checks that the username field is not
 * shown. The back-end settings are made before launch() so that the login screen sees them as it
 * starts.
 */
package com.belsavik.mobilebenefits.activity;

import static com.belsavik.mobilebenefits.activity.LoginJobs.dialog;
import static com.belsavik.mobilebenefits.activity.LoginJobs.launch;
import static com.belsavik.mobilebenefits.activity.LoginJobs.shows;
import static com.belsavik.mobilebenefits.activity.LoginJobs.startDeviceAndBackEnd;
import static com.belsavik.mobilebenefits.activity.LoginJobs.waitUntil;
import static org.junit.Assert.assertFalse;

import android.os.Build;

import com.belsavik.mobilebenefits.dialog.AccessBlockDialogFragment;
import com.belsavik.mobilebenefits.dialog.RootedDevicesNotAllowedDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.util.ReflectionHelpers;

import app.core.R;
import backend.BackEnd;

/** A rooted device, or a bundle that blocks this device, gets its dialog instead of the login form. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class DeviceRefusedJobTest {

    @Test
    public void rootedDeviceIsRefused() {
        startDeviceAndBackEnd();
        BackEnd.store().setParameter("AllowRootedDevices_Android", "false");
        // Build.TAGS is a static final field, so it is rewritten through reflection. With
        // test-keys in it, the launch below must show the rooted-device dialog.
        ReflectionHelpers.setStaticField(Build.class, "TAGS", "test-keys");

        // The login screen is launched only after every setting is in place.
        LoginActivity activity = launch();
        waitUntil("the rooted-device dialog", () -> dialog(activity) instanceof RootedDevicesNotAllowedDialogFragment);
        // The login form's username field stays hidden while the dialog is up.
        assertFalse(shows(activity, R.id.mb_setup_txtUsername));
    }

    @Test
    public void accessBlockedBundleIsRefused() {
        startDeviceAndBackEnd();
        // The flag turns the access block on for this bundle, and the parameter below names what
        // the unlocked device fails.
        BackEnd.store().setBundleFeatureFlag("AccessBlockFeatureEnabled", true);
        // The device has no screen lock, which this bundle does not allow.
        BackEnd.store().setParameter("BlockUnsecureDevices_Android", "true");

        LoginActivity activity = launch();
        // The dialog is found among the activity's fragments, so it is polled until it is
        // attached.
        waitUntil("the access-block dialog", () -> dialog(activity) instanceof AccessBlockDialogFragment);
        assertFalse(shows(activity, R.id.mb_setup_txtUsername));
    }
}
