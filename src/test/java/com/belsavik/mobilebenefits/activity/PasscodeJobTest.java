/*
 * Drives the passcode login of an account whose back end reports CredentialType TicketPin across
 * four launches of LoginActivity in one test, and all launches share the app's stored preferences.
 * The first launch takes the password and then the new passcode typed twice. The second refuses a
 * wrong passcode with the server's message and accepts the right one. The third confirms the
 * change-passcode dialog, which clears the stored ticket key, so the fourth launch falls back to
 * the password form. Each step waits on the screen's title or dialog before typing, because the
 * screens arrive asynchronously.
 */
package com.belsavik.mobilebenefits.activity;

import static com.belsavik.mobilebenefits.activity.LoginJobs.dialog;
import static com.belsavik.mobilebenefits.activity.LoginJobs.enterCredentials;
import static com.belsavik.mobilebenefits.activity.LoginJobs.launch;
import static com.belsavik.mobilebenefits.activity.LoginJobs.shows;
import static com.belsavik.mobilebenefits.activity.LoginJobs.startDeviceAndBackEnd;
import static com.belsavik.mobilebenefits.activity.LoginJobs.waitForLoginForm;
import static com.belsavik.mobilebenefits.activity.LoginJobs.waitForStartedActivity;
import static com.belsavik.mobilebenefits.activity.LoginJobs.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belsavik.mobilebenefits.dialog.ChangePasscodeDialogFragment;
import com.belsavik.mobilebenefits.dialog.LoginInfoDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

import app.auth3.SharedPreferencesManager;
import app.core.R;
import backend.BackEnd;

/**
 * A passcode account (CredentialType TicketPin) creates a four-digit passcode after the
 * password, logs in with it next time, and can change it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PasscodeJobTest {

    /**
     * Only sets the text and never clicks a button; the passcode screen acts on the entry by
     * itself, as the waits after each call show.
     */
    private static void typePasscode(LoginActivity activity, String passcode) {
        ((EditText) activity.findViewById(R.id.mb_passcodeEntry)).setText(passcode);
    }

    /**
     * Takes a string resource id, not text, and resolves it against the activity so the check
     * follows the app's own wording.
     */
    private static void waitForPasscodeTitle(LoginActivity activity, int title) {
        String expected = activity.getString(title);
        // The label may not exist yet while the passcode screen is being built, so the null check
        // comes first; contentEquals compares the label's CharSequence with the expected String by
        // content.
        waitUntil(expected, () -> activity.findViewById(R.id.mb_create_label) != null
                && expected.contentEquals(((TextView) activity.findViewById(R.id.mb_create_label)).getText()));
    }

    @Test
    public void createEnterAndChangePasscode() {
        startDeviceAndBackEnd();
        // Set before the first launch so the login flow takes the passcode branch from the start.
        BackEnd.store().setParameter("CredentialType", "TicketPin");

        // First start: the password first, then a new passcode typed twice.
        LoginActivity first = launch();
        waitForLoginForm(first);
        enterCredentials(first, BackEnd.store().username(), BackEnd.store().password());
        first.findViewById(R.id.mb_setup_submit).performClick();
        // The same label shows create first and then re-enter, so each wait also confirms that the
        // previous entry was accepted.
        waitForPasscodeTitle(first, R.string.tCreatePasscode);
        typePasscode(first, "2468");
        waitForPasscodeTitle(first, R.string.tReenterPasscode);
        typePasscode(first, "2468");
        waitForStartedActivity(first, HomeActivity.class);
        // The ticket key being stored is what makes the next launch ask for the passcode alone.
        assertTrue(SharedPreferencesManager.getInstance(first).hasTicketKey());

        // Next start: the passcode alone; a wrong one gets the server's message.
        LoginActivity second = launch();
        // No login form wait here, because the stored ticket key sends this launch straight to
        // passcode entry.
        waitForPasscodeTitle(second, R.string.tEnterPasscode);
        typePasscode(second, "1357");
        // Both conditions are needed: the fragment can be attached before its dialog exists, and
        // the assertion below reads the dialog's message view.
        waitUntil("the passcode message", () -> dialog(second) instanceof LoginInfoDialogFragment && ShadowDialog.getLatestDialog() != null);
        assertEquals("The passcode you entered is incorrect.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // Dismissing the message must return the screen to passcode entry, which the next wait
        // checks before the right passcode is typed.
        ShadowDialog.getLatestDialog().dismiss();
        waitForPasscodeTitle(second, R.string.tEnterPasscode);
        typePasscode(second, "2468");
        waitForStartedActivity(second, HomeActivity.class);

        // Change: the stored passcode is dropped and the password form comes back.
        LoginActivity third = launch();
        waitForPasscodeTitle(third, R.string.tEnterPasscode);
        // On the entry screen the cancel button opens the change-passcode dialog rather than
        // leaving the screen.
        third.findViewById(R.id.mb_create_cancel).performClick();
        waitUntil("the change-passcode dialog", () -> dialog(third) instanceof ChangePasscodeDialogFragment);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForStartedActivity(third, LoginActivity.class);
        // The cleared key is why the fourth launch shows the password form.
        assertFalse(SharedPreferencesManager.getInstance(third).hasTicketKey());
        LoginActivity fourth = launch();
        waitForLoginForm(fourth);
        // The password field shows, so the account is back to password login.
        assertTrue(shows(fourth, R.id.mb_setup_txtPassword));
    }
}
