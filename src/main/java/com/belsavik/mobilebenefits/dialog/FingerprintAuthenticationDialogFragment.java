/*
 * Shows a non-cancelable dialog that runs fingerprint authentication with a cipher from
 * setCallbackAndCipher, and passes the authenticated cipher to an AuthSuccessListener. onResume
 * starts a scan with a fresh CancellationSignal and onPause cancels it, so a scan only runs while
 * the fragment is resumed. Results arrive in AuthCallback. A failed match tints and pulses the
 * icon, an error dismisses the dialog and may show a toast, and a success plays the pulse and
 * hands the cipher to the listener when the pulse ends. The failure and success paths share one
 * pulse animator, and a success swaps its listeners.
 */
package com.belsavik.mobilebenefits.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import app.core.ColorIds;
import app.core.LayoutIds;
import app.core.StringIds;
import app.core.ViewIds;

import featureflags.FeatureFlag;
import app.flags.FeatureFlagManager;

import interpolator.PulseInterpolator;

import javax.crypto.Cipher;
import javax.inject.Inject;

/**
 * Dialog that runs fingerprint authentication with the given cipher
 * and hands the resulting cipher to an AuthSuccessListener.
 */
public class FingerprintAuthenticationDialogFragment extends HiltFingerprintAuthenticationDialogFragment {
    /**
     * Two flags decide whether the coloring and toast helpers check that the fragment is still
     * attached before using its context.
     */
    @Inject protected FeatureFlagManager featureFlags;

    /**
     * Created in onCreateDialog. It fades the icon alpha 0.2 → 1 → 0.2, and its end listener
     * recolors the icon to neutral until a success replaces that listener.
     */
    private ObjectAnimator pulseAnimator;
    /**
     * Non-null only while a scan is running. cancelAuthentication treats null as nothing to
     * cancel, so it cancels and dismisses at most once per scan.
     */
    private CancellationSignal cancellationSignal;
    private AuthSuccessListener authCallback;
    /**
     * Must be set before onResume, which wraps it in the CryptoObject passed to authenticate.
     */
    private Cipher cipher;
    private ImageView fingerprintIcon;

    /**
     * Drops the signal without cancelling it, because the scan has already ended when a result
     * arrives. A later onPause then finds null and does not dismiss a second time.
     */
    private void doDelayedCleanupAfterResult() {
        cancellationSignal = null;
        dismiss();
    }

    /**
     * Tints the icon with a color resource. With its flag on, it returns early when the fragment
     * is detached or has no context; with the flag off, it reads the context without that check.
     */
    private void doDelayedColoringAfterResult(int colorId) {
        if (featureFlags.isEnabled(FeatureFlag.FingerprintIconColorCrashFixFeatureFlag)) {
            Context context = getContext();

            if (!isAdded() || (context == null)) {
                return;
            }

            fingerprintIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, colorId)));
        }
        else {
            fingerprintIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorId)));
        }
    }

    /**
     * Shows the message as a short toast, with the same attached-and-context guard as the coloring
     * when its own flag is on.
     */
    private void doDelayedMessageAfterResult(CharSequence message) {
        if (featureFlags.isEnabled(FeatureFlag.FingerprintShowToastCrashFixFeatureFlag)) {
            Context context = getContext();

            if (!isAdded() || (context == null)) {
                return;
            }

            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
        else {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Cancelable is also turned off on the fragment, so only the cancel button or a result
        // ends the dialog.
        this.setCancelable(false);

        View dialogLayout = LayoutInflater.from(getContext()).inflate(LayoutIds.fingerprint_dialog, null);
        fingerprintIcon = dialogLayout.findViewById(ViewIds.fingerprint_icon);
        // Starts dim, so the pulse begins and ends at the same alpha.
        fingerprintIcon.setAlpha(.2f);
        // Duration is twice the platform's medium animation time. For example, a value of 400 ms
        // gives an 800 ms pulse.
        pulseAnimator = ObjectAnimator.ofFloat(fingerprintIcon, "alpha", .2f, 1f, .2f)
            .setDuration(2 * getContext().getResources().getInteger(android.R.integer.config_mediumAnimTime));
        pulseAnimator.setInterpolator(new PulseInterpolator());
        // This default end listener returns the icon to neutral after a failure pulse;
        // onAuthenticationSucceeded removes it.
        pulseAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                doDelayedColoringAfterResult(ColorIds.fingerprint_neutral);
            }
        });

        return new AlertDialog.Builder(getContext())
            .setTitle(StringIds.fingerprint_dialog_title)
            .setView(dialogLayout)
            .setCancelable(false)
            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    FingerprintAuthenticationDialogFragment.this.cancelAuthentication();
                }
            })
            .create();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the scan when the fragment leaves the foreground; onResume starts a new one on
        // return.
        cancelAuthentication();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new signal each time, since a cancelled signal stays cancelled.
        cancellationSignal = new CancellationSignal();
        // Passes flags 0 and a null handler; all results go to a new AuthCallback.
        FingerprintManagerCompat.from(getContext()).authenticate(new FingerprintManagerCompat.CryptoObject(cipher), 0, cancellationSignal, new AuthCallback(), null);

    }

    public void setCallbackAndCipher(AuthSuccessListener callback, Cipher cipher) {
        this.authCallback = callback;
        this.cipher = cipher;
    }

    /**
     * Replaces only the listener and keeps the cipher already set.
     */
    public void setAuthCallback(AuthSuccessListener callback) {
        this.authCallback = callback;
    }

    /**
     * Does nothing when no scan is running, so calls from both the cancel button and onPause are
     * harmless.
     */
    private void cancelAuthentication() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
            dismiss();
        }
    }

    /**
     * Delivers a success once the pulse has played. On start it shows the recognized title and
     * success color; on end it dismisses and passes the cipher on.
     */
    private class AnimationResultListener extends AnimatorListenerAdapter {
        private final FingerprintManagerCompat.AuthenticationResult callback;

        AnimationResultListener(FingerprintManagerCompat.AuthenticationResult callback) {
            this.callback = callback;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Dismisses before notifying, so the listener runs after the dialog has been asked to
            // close.
            doDelayedCleanupAfterResult();

            // Notify the listener that authentication was successful
            if (authCallback != null) {
                // Stays null when the result or its CryptoObject is missing, so the listener can
                // receive null.
                Cipher cipherResult = null;

                if (callback != null) {
                    FingerprintManagerCompat.CryptoObject crypto = callback.getCryptoObject();

                    if (crypto != null) {
                        cipherResult = crypto.getCipher();
                    }
                }

                authCallback.onAuthenticated(cipherResult);
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {
            Dialog dialog = FingerprintAuthenticationDialogFragment.this.getDialog();

            // getDialog is null once the dialog is gone; then the title and color are left alone.
            if (dialog != null) {
                dialog.setTitle(StringIds.fingerprint_recognized);
                doDelayedColoringAfterResult(ColorIds.fingerprint_success);
            }
        }
    }

    private class AuthCallback extends FingerprintManagerCompat.AuthenticationCallback {
        // Called when an unrecoverable error has been encountered and the operation is complete.
        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            // Every error ends the scan, so the dialog is dismissed even for a cancel.
            doDelayedCleanupAfterResult();

            // No message when the operation was canceled (code 5)
            if (errMsgId != 5) {
                // With the flag on, a null errString is replaced by a default string; with the
                // flag off, errString is passed as is.
                if (featureFlags.isEnabled(FeatureFlag.FingerprintShowToastCrashFixFeatureFlag)) {
                    if (errString != null) {
                        doDelayedMessageAfterResult(errString);
                    }
                    else {
                        // Provide a default message when none is supplied.
                        doDelayedMessageAfterResult(getString(StringIds.fingerprint_error_default));
                    }
                }
                else {
                    doDelayedMessageAfterResult(errString);
                }
            }
        }

        // Called when a fingerprint is valid but not recognized.
        @Override
        public void onAuthenticationFailed() {
            // Scanning goes on after a failed match. Only the title, tint and pulse change, and
            // the pulse's end listener turns the icon neutral again.
            Dialog dialog = FingerprintAuthenticationDialogFragment.this.getDialog();

            if (dialog != null) {
                dialog.setTitle(StringIds.fingerprint_not_recognized);
                doDelayedColoringAfterResult(ColorIds.fingerprint_failure);
                pulseAnimator.start();
            }
        }

        // Called when a recoverable error has been encountered during authentication.
        // The help string gives the user guidance for what went wrong.
        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            // Help does not end the scan, so the dialog stays open and only a toast appears. A
            // null helpString gets a default only when the flag is on.
            if (featureFlags.isEnabled(FeatureFlag.FingerprintShowToastCrashFixFeatureFlag)) {
                if (helpString != null) {
                    doDelayedMessageAfterResult(helpString);
                }
                else {
                    // Provide a default message when none is supplied.
                    doDelayedMessageAfterResult(getString(StringIds.fingerprint_help_default));
                }
            }
            else {
                doDelayedMessageAfterResult(helpString);
            }
        }

        // Called when a fingerprint is recognized; the result is delivered after the pulse animation.
        @Override
        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
            // Removing the neutral-recolor listener keeps the success color set at animation start
            // from being overwritten at the end.
            pulseAnimator.removeAllListeners();
            pulseAnimator.addListener(new AnimationResultListener(result));
            pulseAnimator.start();
        }
    }

    /**
     * Receives the cipher from the authenticated CryptoObject, or null when none came back.
     */
    public interface AuthSuccessListener {
        void onAuthenticated(Cipher cipher);
    }
}
