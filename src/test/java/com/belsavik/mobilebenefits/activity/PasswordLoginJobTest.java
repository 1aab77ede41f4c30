/*
 * Checks password login end to end: the back end's error message for a wrong password, then
 * HomeActivity and a fetched access token for the right one. The same LoginActivity is reused
 * after the message is dismissed, so the test also covers retrying on the form that refused the
 * first attempt.
 */
package com.belsavik.mobilebenefits.activity;

import static com.belsavik.mobilebenefits.activity.LoginJobs.dialog;
import static com.belsavik.mobilebenefits.activity.LoginJobs.enterCredentials;
import static com.belsavik.mobilebenefits.activity.LoginJobs.launch;
import static com.belsavik.mobilebenefits.activity.LoginJobs.startDeviceAndBackEnd;
import static com.belsavik.mobilebenefits.activity.LoginJobs.waitForLoginForm;
import static com.belsavik.mobilebenefits.activity.LoginJobs.waitForStartedActivity;
import static com.belsavik.mobilebenefits.activity.LoginJobs.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.belsavik.mobilebenefits.dialog.LoginInfoDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

import app.core.R;
import backend.BackEnd;

/** Username and password login; the server's message for a wrong password, home for the right one. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PasswordLoginJobTest {

    @Test
    public void wrongPasswordShowsTheServersMessageAndTheRightOneOpensHome() {
        startDeviceAndBackEnd();
        LoginActivity activity = launch();
        waitForLoginForm(activity);

        // Only the password is wrong; the username is the back end's real one, so the message
        // below is the server's wording for a bad password.
        enterCredentials(activity, BackEnd.store().username(), "not-the-password");
        activity.findViewById(R.id.mb_setup_submit).performClick();
        // Waits for both the fragment and its dialog, because the message text is read from the
        // dialog's view.
        waitUntil("the login message", () -> dialog(activity) instanceof LoginInfoDialogFragment && ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("The username or password you entered is incorrect.", message.getText().toString());

        ShadowDialog.getLatestDialog().dismiss();
        // Dismissing returns to the form; waiting here keeps the second entry from being typed
        // before the form is back.
        waitForLoginForm(activity);
        enterCredentials(activity, BackEnd.store().username(), BackEnd.store().password());
        activity.findViewById(R.id.mb_setup_submit).performClick();
        assertNotNull(waitForStartedActivity(activity, HomeActivity.class));
        // Checks that the access token was stored on the activity's credentialStore, not only that
        // HomeActivity started.
        assertNotNull("the access token was fetched", activity.credentialStore.getAccessToken());
    }
}
