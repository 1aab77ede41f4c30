/*
 * Robolectric tests that drive the signed-in app through the shared SignedInApp object. Each test
 * starts the app with a lambda that sets up the back end's store, then follows the screens by
 * reading each intent a screen started from its shadow and opening it with APP.open. The helpers
 * tab, button and waitForText all hand APP.await a lambda that yields null until the view is
 * ready, so clicks only land on built, shown, wired views. The profile test checks the fingerprint
 * token in the app's shared preferences to tell whether enabling and disabling finished.
 */
package com.belsavik.mobilebenefits.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.auth3.SharedPreferencesManager;
import backend.BackEnd;
import com.belsavik.mobilebenefits.R;
import com.belsavik.mobilebenefits.activity.HomeActivity;
import com.belsavik.mobilebenefits.activity.LoginActivity;
import com.belsavik.mobilebenefits.activity.PostLoginResourcesActivity;
import com.belsavik.mobilebenefits.activity.ProfileActivity;
import com.belsavik.mobilebenefits.activity.ScreenActivity;
import com.belsavik.mobilebenefits.dialog.FingerprintAuthenticationDialogFragment;
import com.belsavik.mobilebenefits.presentation.screen.highlights.HighlightsActivity;
import com.belsavik.mobilebenefits.view.BottomNavigation;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import screens.SignedInApp;

/**
 * From the app's start: the home's FDIC header and footer, the
 * profile's notifications, terms and fingerprint login switch, and the bottom navigation's
 * post-login resources and home tabs (app:// links).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w411dp-h891dp")
public class HomeProfileJobTest {
    /**
     * SignedInApp is a Kotlin object, so Java reaches its members through the INSTANCE singleton.
     */
    private static final SignedInApp APP = SignedInApp.INSTANCE;

    /** With the startup bundle's FDIC signage flag on, its preamble is the home's header and the account screen's footer text its footer. */
    @Test
    public void homeShowsFdicHeaderAndFooter() {
        // The start lambda is a Kotlin function type seen from Java, so it has to return
        // Unit.INSTANCE.
        Activity home = APP.start(() -> {
            BackEnd.store().setBundleFeatureFlag("IsFdicSignageFeatureEnabled", true);
            return Unit.INSTANCE;
        });
        // Paired by index: fdicHeader must contain "Member FDIC" and fdicFooter must contain "not
        // investments".
        int[] ids = {R.id.fdicHeader, R.id.fdicFooter};
        String[] texts = {"Member FDIC", "not investments"};
        for (int i = 0; i < ids.length; i++) {
            int id = ids[i];
            String text = texts[i];
            // Yields null while the view is missing or not VISIBLE, so with the flag off this wait
            // would never be satisfied.
            View signage = APP.await(() -> {
                View view = home.findViewById(id);
                return view != null && view.getVisibility() == View.VISIBLE ? view : null;
            });
            // Matches by contains, so any TextView under the signage that includes the fragment
            // passes, whatever wording surrounds it.
            assertTrue(APP.await(() -> APP.find(signage, v -> v instanceof TextView && ((TextView) v).getText().toString().contains(text))) != null);
        }
    }

    /**
     * Profile tab → notifications and terms (server screens) and the fingerprint switch turned on (sensor,
     * then the server's agreement); resources tab → its screen; home tab → home; the profile again: the
     * switch turned off (confirmed) leads back to the login. (One test: the selected tab is kept process-wide.)
     */
    @Test
    public void profileLinksFingerprintSwitchAndTabs() {
        // The server parameter lets the profile offer the fingerprint switch; the device shadows
        // below provide a usable sensor.
        Activity home = APP.start(() -> {
            BackEnd.store().setParameter("FingerprintLoginIsEnabled", "true");
            return Unit.INSTANCE;
        });
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Feature flag, secure keyguard and one enrolled fingerprint are all set before the
        // profile opens, so the enable path finds working hardware.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        tab(home, BottomNavigation.TabId.PROFILE);
        Activity profile = next(home);
        assertEquals(ProfileActivity.class, profile.getClass());

        APP.click(profile, "Notifications");
        Activity notifications = next(profile);
        assertEquals(ScreenActivity.class, notifications.getClass());
        waitForText(notifications, "Your claim for Lab work was paid.");
        APP.click(profile, "Terms and conditions");
        waitForText(next(profile), "By using this app you agree to the benefit plan's terms of use and privacy notice.");

        // The label is checked first to confirm the switch starts in the off state.
        assertEquals("Enable fingerprint login", ((TextView) button(profile, R.id.buttonEnableDisableFingerprint)).getText().toString());
        button(profile, R.id.buttonEnableDisableFingerprint).performClick();
        // await needs an object, so Boolean.TRUE marks the dialog fragment tagged "Dialog" as
        // shown and null keeps waiting.
        APP.await(() -> ((FragmentActivity) profile).getSupportFragmentManager().findFragmentByTag("Dialog")
                instanceof FingerprintAuthenticationDialogFragment ? Boolean.TRUE : null);
        // Reports a successful scan to the app's authentication callback, which then opens the
        // server's agreement screen.
        sensor.authenticationSucceeds();
        Activity agreement = next(profile);
        ((CheckBox) APP.await(() -> APP.find(agreement.getWindow().getDecorView(), v -> v instanceof CheckBox && v.isShown()))).setChecked(true);
        APP.click(agreement, "Accept");
        SharedPreferencesManager preferences = SharedPreferencesManager.getInstance(app);
        // The stored fingerprint token shows that enabling fingerprint login has finished.
        APP.await(() -> preferences.hasIdpFingerprintToken() ? Boolean.TRUE : null);

        tab(profile, BottomNavigation.TabId.POST_LOGIN_RESOURCES);
        Activity resources = next(profile);
        assertEquals(PostLoginResourcesActivity.class, resources.getClass());
        waitForText(resources, "Plan summary");
        tab(resources, BottomNavigation.TabId.HOME);
        Activity home2 = next(resources);
        assertEquals(HomeActivity.class, home2.getClass());

        tab(home2, BottomNavigation.TabId.PROFILE);
        Activity profile2 = next(home2);
        // Records the dialog shown before the click so the wait below only accepts a dialog that
        // appeared after it.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        assertEquals("Disable fingerprint login", ((TextView) button(profile2, R.id.buttonEnableDisableFingerprint)).getText().toString());
        button(profile2, R.id.buttonEnableDisableFingerprint).performClick();
        AlertDialog confirm = APP.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog
                ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        assertEquals("Do you want to disable fingerprint authentication?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Reads and discards started intents until one names LoginActivity; if none has been
        // started yet, it returns null and the wait continues.
        APP.await(() -> {
            for (Intent started; (started = shadowOf(profile2).getNextStartedActivity()) != null; ) {
                if (started.getComponent() != null && LoginActivity.class.getName().equals(started.getComponent().getClassName())) {
                    return started;
                }
            }
            return null;
        });
        // Disabling fingerprint login must also remove the stored token.
        assertFalse(preferences.hasIdpFingerprintToken());
    }

    /** Selects a tab of the screen's bottom navigation once its menu (from the home screen's settings) is built. */
    private static void tab(Activity activity, int tabId) {
        // Waits both for the bottom navigation and for its menu to contain the tab, because the
        // menu is built after the view exists.
        BottomNavigation navigation = (BottomNavigation) APP.await(() -> {
            BottomNavigation found = (BottomNavigation) APP.find(activity.getWindow().getDecorView(), v -> v instanceof BottomNavigation);
            return found != null && found.getMenu().findItem(tabId) != null ? found : null;
        });
        // Selecting the item lets the navigation start the tab's screen, which the caller then
        // reads with next.
        navigation.setSelectedItemId(tabId);
    }

    private static View button(Activity activity, int id) {
        // Requires the view to be shown and to have a click listener, so performClick does not run
        // before the button is wired.
        return APP.await(() -> {
            View view = activity.findViewById(id);
            return view != null && view.isShown() && view.hasOnClickListeners() ? view : null;
        });
    }

    private static void waitForText(Activity activity, String text) {
        // Matches shown TextViews whose text contains the fragment, so longer server texts still
        // match.
        APP.await(() -> APP.find(activity.getWindow().getDecorView(),
                v -> v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)));
    }

    /** The activity the screen started next (past the highlights), resolved from the manifest for app:// links. */
    private static Activity next(Activity from) {
        // Skips any HighlightsActivity intents, which can open over the home screen, and returns
        // null when nothing has been started yet, so await keeps waiting.
        Intent intent = APP.await(() -> {
            Intent started = shadowOf(from).getNextStartedActivity();
            while (started != null && started.getComponent() != null
                    && HighlightsActivity.class.getName().equals(started.getComponent().getClassName())) {
                started = shadowOf(from).getNextStartedActivity();
            }
            return started;
        });
        if (intent.getComponent() == null) {
            android.content.pm.ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(intent, 0).activityInfo;
            intent.setClassName(info.packageName, info.name);
        }
        // Opens a copy of the resolved intent.
        return APP.open(new Intent(intent));
    }
}
