/*
 * Shows an informational alert whose text and follow-up actions are stored in the fragment's
 * arguments, so they survive recreation. Before the dialog is created, one of the show methods
 * must fill those arguments through setDialogArguments, which onCreateDialog reads without a null
 * check. The button's listener reads the same arguments. It may clear the ticket, then open login
 * or take the home path, dismiss, and finish an owning activity. Dismissing can also complete a
 * ScreenActivity host. Login results are turned into actions from their status string.
 */
package com.belsavik.mobilebenefits.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import app.auth3.SharedPreferencesManager;
import app.auth3.StartupBundleHolder;

import com.belsavik.mobilebenefits.activity.BaseActivity;
import com.belsavik.mobilebenefits.activity.ScreenActivity;
import com.belsavik.mobilebenefits.fragment.IOwningActivity;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ConsumerLoginResult;

import app.core.StringIds;

import app.navigation.IntentFactory;

import javax.inject.Inject;

/**
 * Informational dialog whose button can clear the ticket, open the login or home screen,
 * or finish the owning activity.
 */
public class InfoDialogFragment extends HiltInfoDialogFragment {
    /**
     * Supplies the flag bundle that decides whether the dialog fragment itself is made
     * non-cancelable.
     */
    @Inject protected StartupBundleHolder configProvider;

    /**
     * Argument keys shared by setDialogArguments, onCreateDialog, onDismiss and
     * DismissClickListener.
     */
    private final String titleKey = "title";
    private final String messageKey = "message";
    private final String buttonLabelKey = "buttonLabel";

    private final String deleteTicketKey = "delete_ticket";
    private final String gotoLoginKey = "goto_login";
    private final String gotoHomeKey = "goto_home";
    private final String finishActivityKey = "finish_activity";
    private final String completeOnDismissKey = "complete_activity_screen_on_dismiss";

    /**
     * Chooses the dialog's follow-up action from the login status.
     */
    private void showForStatus(String loginStatus,
                               String message,
                               boolean airwatchAgreement) {
        // Login results never set a title, so onCreateDialog falls back to the default title.
        String title = null;
        // Actions are chosen by priority. A lockout status clears the ticket and goes to login. A
        // service error goes to login only. Otherwise gotoHome is set for an airwatch agreement or
        // a locked-out account. Example: "InvalidToken" gives deleteTicket false, gotoLogin true
        // and gotoHome false.
        boolean deleteTicket = isLockoutStatus(loginStatus);
        boolean gotoLogin = deleteTicket || isServiceErrorStatus(loginStatus);
        boolean gotoHome = !gotoLogin && (airwatchAgreement || isAccountLockedOut(loginStatus));

        this.setDialogArguments(title, message, null, deleteTicket, gotoLogin, gotoHome, false, false);
    }

    /**
     * Matches the five lockout statuses exactly. Null or any other string, including a different
     * case, gives false.
     */
    public static boolean isLockoutStatus(String loginStatus) {
        boolean isLockout = false;

        if (loginStatus != null) {
            switch (loginStatus) {
                case "TicketLocked":
                case "PasswordChanged":
                case "PasswordChangeRequired2":
                case "MobileLockout":
                case "DeviceIsBlocked":
                    isLockout = true;
                    break;
            }
        }

        return isLockout;
    }

    private static boolean isAccountLockedOut(String loginStatus) {
        boolean isLockout = false;

        if (loginStatus != null) {
            // Only this one status counts, and unlike the lockout statuses it leads to gotoHome
            // without clearing the ticket.
            isLockout = loginStatus.equals("TwoFactorAuthLoginStatusAccountLockedOut");
        }

        return isLockout;
    }

    /**
     * Statuses that send the user back to login without clearing the ticket.
     */
    private static boolean isServiceErrorStatus(String loginStatus) {
        boolean isServiceError = false;

        if (loginStatus != null) {
            switch (loginStatus) {
                case "NeedConfirmAgreementServiceAgreements":
                case "ServiceRequestFailedWithoutConsumerLoginResult":
                case "InvalidToken":
                    isServiceError = true;
                    break;
            }
        }

        return isServiceError;
    }

    private void setDialogArguments(String title,
                                    String message,
                                    String buttonLabel,
                                    boolean deleteTicket,
                                    boolean gotoLogin,
                                    boolean gotoHome,
                                    boolean finishActivity,
                                    boolean completeScreenOnDismiss) {
        // Replaces any earlier arguments, so the last show call made before the dialog is created
        // wins.
        Bundle b = new Bundle(6);

        b.putString(titleKey, title);
        b.putString(messageKey, message);
        b.putString(buttonLabelKey, buttonLabel);
        b.putBoolean(deleteTicketKey, deleteTicket);
        b.putBoolean(gotoLoginKey, gotoLogin);
        b.putBoolean(gotoHomeKey, gotoHome);
        b.putBoolean(finishActivityKey, finishActivity);
        b.putBoolean(completeOnDismissKey, completeScreenOnDismiss);

        this.setArguments(b);
    }

    @Override
    public Dialog onCreateDialog(Bundle b) {
        // Bound to the activity at creation; the listener uses it for preferences, the login
        // intent and finishing.
        DismissClickListener dismissClickListener = new DismissClickListener(this.getActivity());

        // The arguments hold the title, the message and the label of the ok button.
        b = getArguments();
        String title = b.getString(titleKey, null);
        String message = b.getString(messageKey, null);
        String okButtonLabel = b.getString(buttonLabelKey, null);

        if (title == null) {
            title = getString(StringIds.dialog_title);
        }

        if (message == null) {
            message = getString(StringIds.default_message);
        }

        if (okButtonLabel == null) {
            okButtonLabel = getString(android.R.string.ok);
        }

        AlertDialog dialog = new AlertDialog.Builder(this.getActivity())
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(okButtonLabel, dismissClickListener)
            .create();

        // The AlertDialog is already non-cancelable. This also makes the fragment non-cancelable,
        // but only when the flag bundle exists and its flag is set.
        if (configProvider.getFeatureFlagBundle() != null && configProvider.getFeatureFlagBundle().disableDismissPopFeatureEnabled) {
            this.setCancelable(false);
        }

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Bundle b = getArguments();

        // Only showCompletingMessage can set this. A ScreenActivity host then completes with a
        // null message; other hosts are ignored.
        boolean completeScreenOnDismiss = b.getBoolean(completeOnDismissKey, false);

        if (completeScreenOnDismiss) {
            Activity activity = this.getActivity();
            if (activity instanceof ScreenActivity) {
                ((ScreenActivity) activity).completeWithMessage(null);
            }
        }
    }

    /**
     * Shows the default message, and because gotoLogin is true, OK sends the user to login.
     */
    public void showDefault() {
        showMessage(null);
    }

    /**
     * Same as showLoginResultWithFlag without the agreement flag, so gotoHome can come only from
     * an account lockout.
     */
    public void showLoginResult(ConsumerLoginResult consumerLoginResult) {
        this.showLoginResultWithFlag(consumerLoginResult, false);
    }

    public void showLoginResultWithFlag(ConsumerLoginResult consumerLoginResult, boolean airwatchAgreement) {
        this.showForStatus(consumerLoginResult.getStatus(), consumerLoginResult.getMessage(), airwatchAgreement);
    }

    public void showMessage(String message) {
        setDialogArguments(null, message, null, false, true, false, false, false);
    }

    /**
     * A plain notice: the button only dismisses.
     */
    public void showTitledMessage(String title, String message) {
        setDialogArguments(title, message, null, false, false, false, false, false);
    }

    public void showFinishingMessage(String title, String message, boolean gotoHome) {
        setDialogArguments(title, message, null, false, false, gotoHome, false, false);
    }

    public void showCompletingMessage(String title, String message, boolean gotoHome, boolean completeScreenOnDismiss) {
        setDialogArguments(title, message, null, false, false, gotoHome, false, completeScreenOnDismiss);
    }

    public void showNavigatingMessage(String message, boolean gotoHome, boolean finishActivity) {
        setDialogArguments(null, message, null, false, false, gotoHome, finishActivity, false);
    }

    /**
     * Carries out the actions stored in the arguments when the positive button is tapped.
     */
    private class DismissClickListener implements DialogInterface.OnClickListener {
        private final Activity hostActivity;

        DismissClickListener(Activity hostActivity) {
            this.hostActivity = hostActivity;
        }

        @Override
        public void onClick(DialogInterface dialog, int id) {
            Bundle b = getArguments();

            boolean deleteTicket = b.getBoolean(deleteTicketKey, false);

            boolean gotoLogin = b.getBoolean(gotoLoginKey, false);
            boolean gotoHome = b.getBoolean(gotoHomeKey, false);
            boolean finishActivity = b.getBoolean(finishActivityKey, false);

            // Clearing runs before any navigation starts.
            if (deleteTicket) {
                SharedPreferencesManager.getInstance(hostActivity).clearTicketKey();
            }

            // Login takes precedence over gotoHome, so only one of them acts. The home path casts
            // the current activity to BaseActivity, so it needs a BaseActivity host.
            if (gotoLogin) {
                Intent loginIntent = IntentFactory.createLoginIntent(hostActivity, Boolean.FALSE);
                InfoDialogFragment.this.startActivity(loginIntent);
            }
            else if (gotoHome) {
                Activity activity = InfoDialogFragment.this.getActivity();
                ((BaseActivity) activity).openLoginAndClearSession();
            }

            // Dismisses before finishing, so the dialog closes before the activity reports
            // success.
            dialog.dismiss();

            // finishActivity is ignored unless the host implements IOwningActivity.
            if (finishActivity && (hostActivity instanceof IOwningActivity)) {
                ((IOwningActivity) hostActivity).finishSuccessfully();
            }
        }
    }
}
