/*
 * With the remember-username switch on at a successful login, checks that a second launch of
 * LoginActivity fills the username field. Both launches share the app's stored preferences, and
 * that is where the username must survive.
 */
package com.belsavik.mobilebenefits.activity;

import static com.belsavik.mobilebenefits.activity.LoginJobs.enterCredentials;
import static com.belsavik.mobilebenefits.activity.LoginJobs.launch;
import static com.belsavik.mobilebenefits.activity.LoginJobs.startDeviceAndBackEnd;
import static com.belsavik.mobilebenefits.activity.LoginJobs.waitForLoginForm;
import static com.belsavik.mobilebenefits.activity.LoginJobs.waitForStartedActivity;
import static org.junit.Assert.assertEquals;

import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import app.core.R;
import backend.BackEnd;

/** With EnableSaveUsername on, a remembered username is filled in at the next start. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class RememberUsernameJobTest {

    @Test
    public void rememberedUsernameIsFilledInAtTheNextStart() {
        startDeviceAndBackEnd();
        LoginActivity first = launch();
        waitForLoginForm(first);
        enterCredentials(first, BackEnd.store().username(), BackEnd.store().password());
        ((Switch) first.findViewById(R.id.mb_setup_switch)).setChecked(true);
        first.findViewById(R.id.mb_setup_submit).performClick();
        waitForStartedActivity(first, HomeActivity.class);

        // A fresh activity instance, so the field can only be filled from stored state, not from
        // the first form.
        LoginActivity next = launch();
        waitForLoginForm(next);
        // Only the username is checked; the password field is left untouched by this test.
        assertEquals(BackEnd.store().username(), ((TextView) next.findViewById(R.id.mb_setup_txtUsername)).getText().toString());
    }
}
