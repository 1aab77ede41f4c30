/*
 * Drives the app's first start: the device and back end are started, then LoginActivity is
 * launched as from the launcher. The test checks that the application was wired by its component
 * and that the login form shows the fields the startup bundle enables. It then ties the startup
 * bundle the app stored to the one the back end served.
 */
package com.belsavik.mobilebenefits.activity;

import static com.belsavik.mobilebenefits.activity.LoginJobs.launch;
import static com.belsavik.mobilebenefits.activity.LoginJobs.shows;
import static com.belsavik.mobilebenefits.activity.LoginJobs.startDeviceAndBackEnd;
import static com.belsavik.mobilebenefits.activity.LoginJobs.waitForLoginForm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.belsavik.mobilebenefits.MobileBenefits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import app.auth3.SharedPreferencesManager;
import app.core.R;

/** The app starts from the launcher and LoginActivity shows the form the back end's startup bundle sets up. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class StartJobTest {

    @Test
    public void launcherStartLoadsTheStartupBundleAndShowsTheLoginForm() {
        // Comes before launch, so the app finds the device setup and back end in place when it
        // starts.
        startDeviceAndBackEnd();

        LoginActivity activity = launch();
        MobileBenefits app = (MobileBenefits) activity.getApplication();
        // A non-null featureFlags shows injection ran on the application.
        assertNotNull("component injected the application", app.featureFlags);
        assertNotNull(app.getStartupManager());

        waitForLoginForm(activity);
        assertTrue(shows(activity, R.id.mb_setup_txtUsername));
        assertTrue(shows(activity, R.id.mb_setup_txtPassword));
        // EnableSaveUsername comes from the startup bundle.
        assertTrue(shows(activity, R.id.mb_setup_switch));
        // Submit starts disabled while the username and password fields are empty.
        assertFalse("nothing to submit yet", activity.findViewById(R.id.mb_setup_submit).isEnabled());
        // The instance id stored in shared preferences must be the one in the bundle the back end
        // served.
        assertEquals("mpi-1001", SharedPreferencesManager.getInstance(activity).getStartupBundle()
                .mobileProductInstanceBundle.mobileProductInstanceId);
    }
}
