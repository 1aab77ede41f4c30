/*
 * Checks that each link on the login form starts its own activity: the form is waited for once,
 * and each link is clicked on the same LoginActivity and matched with waitForStartedActivity.
 */
package com.belsavik.mobilebenefits.activity;

import static com.belsavik.mobilebenefits.activity.AppDriver.click;
import static com.belsavik.mobilebenefits.activity.LoginJobs.launch;
import static com.belsavik.mobilebenefits.activity.LoginJobs.startDeviceAndBackEnd;
import static com.belsavik.mobilebenefits.activity.LoginJobs.waitForLoginForm;
import static com.belsavik.mobilebenefits.activity.LoginJobs.waitForStartedActivity;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The forgot-username-or-password, new-user and pre-login information links of the startup bundle. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class LoginLinksJobTest {

    @Test
    public void linksOpenLoginAssistanceNewUserAndPreLoginInfo() {
        // The device and back end must be started before launch creates the application.
        startDeviceAndBackEnd();
        LoginActivity activity = launch();
        waitForLoginForm(activity);

        // Each click is waited on before the next one, so each wait finds only the intent its own
        // link started.
        click(activity, "Forgot username or password");
        assertNotNull(waitForStartedActivity(activity, LoginAssistanceActivity.class));
        click(activity, "New user? Register");
        assertNotNull(waitForStartedActivity(activity, NewUserActivity.class));
        click(activity, "Information");
        assertNotNull(waitForStartedActivity(activity, PreLoginInfoActivity.class));
    }
}
