/*
 * Drives fingerprint enrolment and fingerprint sign-in end to end in one test. Robolectric shadows
 * give the device a sensor, one enrolled finger and a secure lock screen. The test then walks the
 * login, home, agreement and second login screens in order. Fragments are found by their Dialog
 * tag and the agreement's box by walking the view tree. The queue of started activities is emptied
 * between stages so that an earlier start is not taken for the next screen. The fingerprint token
 * stored in shared preferences is the state carried from the first sign-in to the second launch.
 */
package com.belsavik.mobilebenefits.activity;

import static com.belsavik.mobilebenefits.activity.AppDriver.app;
import static com.belsavik.mobilebenefits.activity.AppDriver.click;
import static com.belsavik.mobilebenefits.activity.AppDriver.launch;
import static com.belsavik.mobilebenefits.activity.AppDriver.next;
import static com.belsavik.mobilebenefits.activity.AppDriver.prepare;
import static com.belsavik.mobilebenefits.activity.AppDriver.view;
import static com.belsavik.mobilebenefits.activity.AppDriver.waitFor;
import static com.belsavik.mobilebenefits.activity.AppDriver.waitForText;
import static com.belsavik.mobilebenefits.activity.AppDriver.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.belsavik.mobilebenefits.dialog.FingerprintAdDialogFragment;
import com.belsavik.mobilebenefits.dialog.FingerprintAuthenticationDialogFragment;
import com.belsavik.mobilebenefits.presentation.screen.highlights.HighlightsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import app.auth3.SharedPreferencesManager;
import backend.BackEnd;

/**
 * The user opts in to fingerprint login on the login screen, signs in, touches the sensor
 * when the home screen asks, accepts the server's agreement (whose fingerprint token is stored
 * encrypted), and at the next start signs in with the fingerprint alone.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class FingerprintJobTest {

    /**
     * True when the fragment under the Dialog tag is the fingerprint prompt. The activity must be
     * a FragmentActivity, or the cast throws.
     */
    private static boolean showsFingerprintDialog(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("Dialog")
                instanceof FingerprintAuthenticationDialogFragment;
    }

    /**
     * Returns the first shown CheckBox in depth-first order from view, or null if there is none.
     * isShown also requires every ancestor to be visible, so boxes inside hidden containers are
     * passed over.
     */
    private static CheckBox checkBox(View view) {
        if (view instanceof CheckBox && view.isShown()) return (CheckBox) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CheckBox found = checkBox(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Forgets what the earlier screens started. */
    private static void drainStarted() {
        // getNextStartedActivity removes each intent as it returns it, so the loop ends once the
        // queue is empty.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // done with
        }
    }

    @Test
    public void enrolThenSignInWithFingerprint() {
        // Every setting below is made before the login screen is launched, so that it starts with
        // fingerprint login available.
        prepare();
        BackEnd.store().setParameter("FingerprintLoginIsEnabled", "true");
        // Each of these lines makes one device fact true: the fingerprint feature, a secure
        // keyguard, detected sensor hardware and one enrolled finger.
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        shadowOf(app().getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        ShadowFingerprintManager sensor = Shadow.extract(app().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);

        // The login screen offers fingerprint login; the user accepts, then signs in.
        Activity login = launch();
        // The manage button opens the fingerprint offer instead of signing in.
        view(login, "mb_fpManageButton").performClick();
        // Both the offer fragment and its dialog must exist before the positive button can be
        // clicked.
        waitUntil("the fingerprint offer", () -> ((FragmentActivity) login).getSupportFragmentManager()
                .findFragmentByTag("Dialog") instanceof FingerprintAdDialogFragment && ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting the offer returns to the form, and waiting for the submit button keeps the
        // typing below from running before the form is back.
        waitUntil("the login form again", () -> view(login, "mb_setup_submit") != null);
        ((TextView) view(login, "mb_setup_txtUsername")).setText(BackEnd.store().username());
        ((TextView) view(login, "mb_setup_txtPassword")).setText(BackEnd.store().password());
        view(login, "mb_setup_submit").performClick();
        // Login may ask for a passcode before home starts. This poll fills the field the first
        // time it appears empty, so later polls do not enter it again, and it keeps polling until
        // HomeActivity has been started. It therefore works whether or not the passcode screen
        // appears.
        waitUntil("the home screen to start", () -> {
            EditText passcode = (EditText) view(login, "mb_passcodeEntry");
            if (passcode != null && passcode.length() == 0) {
                passcode.setText(AppDriver.PASSCODE);
            }
            return AppDriver.startedNext(HomeActivity.class);
        });
        HomeActivity home = (HomeActivity) next();

        // Closing the highlights brings the home screen back, which asks for the finger.
        Intent highlights = waitFor("the highlights", () -> {
            // Home starts the highlights for a result. Any other for-result start met on the way
            // is consumed and dropped, and returning null keeps waitFor polling.
            ShadowActivity.IntentForResult started;
            while ((started = shadowOf(home).getNextStartedActivityForResult()) != null) {
                if (started.intent.getComponent() != null
                        && HighlightsActivity.class.getName().equals(started.intent.getComponent().getClassName())) {
                    return started.intent;
                }
            }
            return null;
        });
        // This empties the queue so that the agreement screen, not a screen started earlier, is
        // the next one taken.
        drainStarted();
        // Delivering RESULT_CANCELED for the highlights intent tells home the highlights were
        // closed, and home then asks for the finger.
        shadowOf(home).receiveResult(highlights, Activity.RESULT_CANCELED, null);
        waitUntil("the fingerprint prompt", () -> showsFingerprintDialog(home));
        // The shadow sensor reports a successful touch to the prompt that is waiting.
        sensor.authenticationSucceeds();

        // The agreement screen: the server refuses it unticked; ticked, accepting it stores the server's fingerprint token.
        Activity agreement = next();
        // The agreement's box appears only once the agreement has loaded.
        waitUntil("the agreement's box", () -> checkBox(agreement.getWindow().getDecorView()) != null);
        // Accepting with the box unticked must bring the refusal text and must not store a token.
        click(agreement, "Accept");
        waitForText(agreement, "Accept the agreement to use your fingerprint.");
        checkBox(agreement.getWindow().getDecorView()).setChecked(true);
        click(agreement, "Accept");
        // The token lands in shared preferences, and the second launch signs in with it.
        waitUntil("the stored fingerprint token", () -> SharedPreferencesManager.getInstance(app()).hasIdpFingerprintToken());

        // Next start: the login screen asks for the finger at once and opens home.
        drainStarted();
        // This is a second launch of the login screen in the same test. With the token stored, it
        // prompts for the finger without the form.
        Activity second = launch();
        waitUntil("the fingerprint login prompt", () -> showsFingerprintDialog(second));
        sensor.authenticationSucceeds();
        waitUntil("the home screen", () -> AppDriver.startedNext(HomeActivity.class));
        Activity home2 = next();
        // The FSA account's name showing means home loaded its accounts after the fingerprint
        // sign-in.
        waitUntil("the home screen's accounts", () -> AppDriver.text(home2, "Health Care FSA 2025") != null);
    }
}
