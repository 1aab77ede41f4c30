/*
 * Two ways a signed-in session ends, both landing on LoginActivity. The timeout job finds the
 * alarm aimed at InternalAlarmBroadcastReceiver among those scheduled after sign-in and fires it.
 * It then builds LoginActivity from the intent the app started and checks the toast the timeout
 * flag brings. The logout job taps the profile's log-out button, then checks the server's logout
 * count and the cleared access token.
 */
package com.belsavik.mobilebenefits.activity;

import static com.belsavik.mobilebenefits.activity.LoginJobs.waitForStartedActivity;
import static com.belsavik.mobilebenefits.activity.LoginJobs.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;

import com.belsavik.mobilebenefits.view.BottomNavigation;
import com.belsavik.timeout.InternalAlarmBroadcastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

import app.core.R;
import backend.BackEnd;

/**
 * The idle alarm of a signed-in screen returns to LoginActivity with the timeout message;
 * logging out from the profile revokes the session at the server and returns to LoginActivity.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class TimeoutAndLogoutJobTest {

    @Test
    public void idleAlarmReturnsToLoginWithTheTimeoutMessage() {
        HomeActivity home = AppDriver.signIn();
        ShadowAlarmManager alarms = shadowOf(home.getSystemService(AlarmManager.class));
        ScheduledAlarm idle = null;
        // Every scheduled alarm is checked by the component its saved intent targets; if several
        // target the receiver, the last one wins.
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (InternalAlarmBroadcastReceiver.class.getName().equals(intent.getComponent().getClassName())) {
                idle = alarm;
            }
        }
        assertNotNull("the idle alarm runs while the home screen shows", idle);

        // fireAlarm sends the alarm's PendingIntent as if its time had come.
        alarms.fireAlarm(idle);
        Intent login = waitForStartedActivity(home, LoginActivity.class);
        assertTrue(login.getBooleanExtra("TIMEOUT_EVENT_KEY", false));
        // The app only started LoginActivity as an intent, so the activity is built from that
        // intent to run its startup and show the toast.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        assertEquals(activity.getString(R.string.tLoginTimeOutToast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutFromProfileRevokesTheSessionAndReturnsToLogin() {
        HomeActivity home = AppDriver.signIn();
        waitUntil("the home screen's tabs", () -> home.findViewById(R.id.bottom_navigation) != null);
        ((BottomNavigation) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(BottomNavigation.TabId.PROFILE);
        // The started intent is built into a ProfileActivity and made visible, so its views are
        // attached before they are clicked.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                waitForStartedActivity(home, ProfileActivity.class)).setup().visible().get();
        waitUntil("the profile's log-out button", () -> profile.findViewById(R.id.buttonLogin) != null);

        profile.findViewById(R.id.buttonLogin).performClick();
        assertNotNull(waitForStartedActivity(profile, LoginActivity.class));
        // Exactly one logout request must reach the back end.
        waitUntil("the session revoked at the server", () -> BackEnd.store().requests("/Authorization/Logout") == 1);
        // The access token in the profile's settings must be cleared.
        assertEquals(null, profile.appSettings.getAccessToken());
    }
}
