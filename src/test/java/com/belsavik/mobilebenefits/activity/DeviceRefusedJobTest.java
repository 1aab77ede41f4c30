package com.belsavik.mobilebenefits.activity;

import static com.belsavik.mobilebenefits.activity.LoginJobs.dialog;
import static com.belsavik.mobilebenefits.activity.LoginJobs.launch;
import static com.belsavik.mobilebenefits.activity.LoginJobs.shows;
import static com.belsavik.mobilebenefits.activity.LoginJobs.startDeviceAndBackEnd;
import static com.belsavik.mobilebenefits.activity.LoginJobs.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Build;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belsavik.mobilebenefits.dialog.AccessBlockDialogFragment;
import com.belsavik.mobilebenefits.dialog.RootedDevicesNotAllowedDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowLooper;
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
        ReflectionHelpers.setStaticField(Build.class, "TAGS", "test-keys");

        LoginActivity activity = launch();
        waitUntil("the rooted-device dialog", () -> dialog(activity) instanceof RootedDevicesNotAllowedDialogFragment);
        assertFalse(shows(activity, R.id.mb_setup_txtUsername));
    }

    @Test
    public void accessBlockedBundleIsRefused() {
        startDeviceAndBackEnd();
        BackEnd.store().setBundleFeatureFlag("AccessBlockFeatureEnabled", true);
        // The device has no screen lock, which this bundle does not allow.
        BackEnd.store().setParameter("BlockUnsecureDevices_Android", "true");

        LoginActivity activity = launch();
        waitUntil("the access-block dialog", () -> dialog(activity) instanceof AccessBlockDialogFragment
                && ((AccessBlockDialogFragment) dialog(activity)).getDialog() != null);
        assertFalse(shows(activity, R.id.mb_setup_txtUsername));
        // Back does not dismiss the blocking dialog.
        android.app.Dialog shown = ((AccessBlockDialogFragment) dialog(activity)).requireDialog();
        shown.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(shown.isShowing());
    }

    /** The access-block dialog is rebuilt with its message when the screen is recreated, e.g. on rotation. */
    @Test
    public void accessBlockDialogKeepsItsMessageWhenRecreated() {
        startDeviceAndBackEnd();
        BackEnd.store().setBundleFeatureFlag("AccessBlockFeatureEnabled", true);
        BackEnd.store().setParameter("BlockUnsecureDevices_Android", "true");

        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LoginActivity.class);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        waitUntil("the access-block dialog", () -> dialog(controller.get()) instanceof AccessBlockDialogFragment
                && ((AccessBlockDialogFragment) dialog(controller.get())).getDialog() != null);
        String message = message(controller.get());

        controller.recreate();
        waitUntil("the recreated access-block dialog", () -> dialog(controller.get()) instanceof AccessBlockDialogFragment
                && ((AccessBlockDialogFragment) dialog(controller.get())).getDialog() != null);
        assertEquals(message, message(controller.get()));
    }

    private static String message(LoginActivity activity) {
        AlertDialog shown = (AlertDialog) ((AccessBlockDialogFragment) dialog(activity)).requireDialog();
        return ((TextView) shown.findViewById(android.R.id.message)).getText().toString();
    }
}
