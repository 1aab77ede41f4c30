/*
 * Holds the steps the login tests share, called in order: startDeviceAndBackEnd, launch, then
 * waits and lookups on the launched activity. waitUntil is the one wait everything builds on. It
 * runs the main looper's queued work and then tests a condition, so answers that background
 * threads post to the main thread are handled between checks. waitForStartedActivity uses it to
 * pick one target out of the activity's started intents.
 */
package com.belsavik.mobilebenefits.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.core.R;
import backend.BackEnd;
import standins.device.AndroidKeyStoreStandIn;

/**
 * What the login tests share: the device and the back end started before the application, the
 * launcher start of LoginActivity, and waiting for the back end's answers, which arrive on
 * background threads and are then handled on the main thread.
 */
final class LoginJobs {
    private LoginJobs() {
    }

    /** Call first: the application is created lazily, after this. */
    static void startDeviceAndBackEnd() {
        AndroidKeyStoreStandIn.install();
        BackEnd.start();
    }

    static LoginActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LoginActivity.class);
        // setup takes the activity through create, start and resume.
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    static void waitUntil(String what, BooleanSupplier condition) {
        // Polls for up to 30 seconds; each 20 ms sleep leaves time for the background threads
        // whose answers the next idle handles.
        long deadline = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt keeps the thread's flag and returns without asserting.
                Thread.currentThread().interrupt();
                return;
            }
        }
        // After the deadline the condition gets one more look, failing with the description if it
        // is still false.
        assertTrue("Timed out waiting for " + what, condition.getAsBoolean());
    }

    static boolean shows(Activity activity, int id) {
        View view = activity.findViewById(id);
        // isShown is false unless the view and all its ancestors are visible.
        return view != null && view.isShown();
    }

    static void waitForLoginForm(LoginActivity activity) {
        waitUntil("the login form", () -> shows(activity, R.id.mb_setup_submit));
    }

    static void enterCredentials(LoginActivity activity, String username, String password) {
        ((TextView) activity.findViewById(R.id.mb_setup_txtUsername)).setText(username);
        ((TextView) activity.findViewById(R.id.mb_setup_txtPassword)).setText(password);
    }

    static Fragment dialog(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("Dialog");
    }

    /** The next activity the given one started, waiting for it. */
    static Intent waitForStartedActivity(Activity activity, Class<? extends Activity> target) {
        // A one-element array carries the match out of the lambda, which can't assign a local.
        Intent[] started = new Intent[1];
        waitUntil(target.getSimpleName(), () -> {
            Intent next;
            // Started intents are drained one by one; any that don't name the target are dropped
            // and are not seen by later waits.
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                // An app:// link names its activity through the manifest.
                ResolveInfo resolved = next.getComponent() == null
                        ? activity.getPackageManager().resolveActivity(next, 0) : null;
                String name = next.getComponent() != null ? next.getComponent().getClassName()
                        : resolved == null ? null : resolved.activityInfo.name;
                if (target.getName().equals(name)) {
                    started[0] = next;
                    return true;
                }
            }
            return false;
        });
        return started[0];
    }
}
