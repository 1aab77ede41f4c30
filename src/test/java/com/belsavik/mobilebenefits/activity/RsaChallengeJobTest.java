/*
 * Drives a password login that the back end marks as needing step-up. The challenge options, the
 * one-time passcode screen, and home are reached one after another through recorded intents, and
 * the test builds each started activity itself. The passcode sent by the back end is read from its
 * store, a different one is submitted first to see the field's error, then the right one completes
 * the login.
 */
package com.belsavik.mobilebenefits.activity;

import static com.belsavik.mobilebenefits.activity.LoginJobs.enterCredentials;
import static com.belsavik.mobilebenefits.activity.LoginJobs.launch;
import static com.belsavik.mobilebenefits.activity.LoginJobs.startDeviceAndBackEnd;
import static com.belsavik.mobilebenefits.activity.LoginJobs.waitForLoginForm;
import static com.belsavik.mobilebenefits.activity.LoginJobs.waitForStartedActivity;
import static com.belsavik.mobilebenefits.activity.LoginJobs.waitUntil;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;

import com.belsavik.mobilebenefits.presentation.screen.rsachallenge.RsaChallengeOptionsActivity;
import com.belsavik.mobilebenefits.presentation.screen.rsachallenge.RsaOtpChallengeActivity;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import app.core.R;
import backend.BackEnd;

/**
 * A password login that needs the RSA step-up shows the challenge options; the text
 * message option sends a one-time passcode; a wrong passcode is refused, the one sent completes the login.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class RsaChallengeJobTest {

    @Test
    public void stepUpWithTheTextedPasscodeOpensHome() {
        startDeviceAndBackEnd();
        // Set before launching, so the password login answers with a challenge instead of going
        // straight to home.
        BackEnd.store().requireStepUp(true);
        LoginActivity login = launch();
        waitForLoginForm(login);
        enterCredentials(login, BackEnd.store().username(), BackEnd.store().password());
        login.findViewById(R.id.mb_setup_submit).performClick();

        Intent optionsIntent = waitForStartedActivity(login, RsaChallengeOptionsActivity.class);
        RsaChallengeOptionsActivity options = Robolectric.buildActivity(RsaChallengeOptionsActivity.class, optionsIntent).setup().get();
        RecyclerView list = options.findViewById(R.id.rvChallengeOptions);
        // Waits for two option rows to be laid out; clicking before they exist would have nothing
        // to click.
        waitUntil("the challenge options", () -> list.getChildCount() == 2);
        // The first row leads to RsaOtpChallengeActivity, as the next wait requires.
        list.getChildAt(0).performClick();

        Intent otpIntent = waitForStartedActivity(options, RsaOtpChallengeActivity.class);
        RsaOtpChallengeActivity otp = Robolectric.buildActivity(RsaOtpChallengeActivity.class, otpIntent).setup().get();
        // The back end records the passcode only after the OTP screen asks for it, hence the wait.
        waitUntil("the text message with the passcode", () -> BackEnd.store().sentPasscode() != null);
        String passcode = BackEnd.store().sentPasscode();
        TextInputLayout code = otp.findViewById(R.id.tilCode);
        // Always differs from the real code: if the sent code is 12345678 the test types 87654321,
        // otherwise 12345678.
        code.getEditText().setText(passcode.equals("12345678") ? "87654321" : "12345678");
        otp.findViewById(R.id.btnSubmit).performClick();
        // A refusal shows as the text field layout's error, so the test waits for that error
        // rather than for a dialog.
        waitUntil("the wrong passcode refused", () -> code.getError() != null);

        // The same screen accepts a second try; no new code is requested.
        code.getEditText().setText(passcode);
        otp.findViewById(R.id.btnSubmit).performClick();
        assertNotNull(waitForStartedActivity(otp, HomeActivity.class));
    }
}
