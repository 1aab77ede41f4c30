/*
 * Builds the profile screen by inflating the layout and then, once PostLoginBundle hands the
 * bundle to its listener, filling the name and ID texts and setting up each action button from
 * session data and the bundle's config. Any widget whose backing value is missing is hidden.
 * Clicks go through the attached activity, which the listeners cast to ScreenActivity, so the host
 * must be one. The injected managers arrive through ProfileFragment_MembersInjector and are shared
 * by styling, the fingerprint checks and BaseActivity.startAfterLogin. An observer bound to the
 * view's lifecycle shows or hides the Privacy Info button as the analytics session state changes.
 */
package com.belsavik.mobilebenefits.fragment;

import app.navigation.AnalyticsState;
import app.navigation.SessionStore;
import app.auth.AuthStateManager;
import app.auth.AppAuthConfigurationManager;
import app.core.ResourceIds;
import app.core.ScreenName;
import app.core.StringIds;
import app.core.ViewIds;
import app.biometric.FingerprintAuthCallback;
import app.auth3.SettingsManager;
import app.auth3.SharedPreferencesManager;
import app.auth3.ThemeColorizer;
import app.auth3.TokenManager;
import app.network.ServiceUris;
import app.postlogin.PostLoginBundle;
import app.postlogin.StartupBundleListener;
import app.fingerprint.FingerprintManager;
import app.ui.ext.ButtonHelper;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.google.android.material.button.MaterialButton;
import com.belsavik.mobilebenefits.activity.BaseActivity;
import com.belsavik.mobilebenefits.activity.ScreenActivity;
import com.belsavik.mobilebenefits.dialog.FingerprintAuthenticationDialogFragment;
import com.belsavik.mobilebenefits.view.BottomNavigation;

/**
 * Shows the user's profile details and account related actions.
 */
public class ProfileFragment extends Hilt_ProfileFragment {

    /**
     * These managers are assigned by ProfileFragment_MembersInjector and read directly by
     * continueViewCreation, so injection has to happen before the view is built or the first use
     * throws NullPointerException.
     */
    protected ThemeColorizer colorManager;
    protected AppAuthConfigurationManager appAuthConfigurationManager;
    protected AuthStateManager appAuthStateManager;
    protected SharedPreferencesManager sharedPreferencesManager;
    protected SettingsManager settingsManager;
    protected TokenManager credentialManager;

    /**
     * Host kept from onAttach; every click listener casts it to ScreenActivity, so a host of
     * another type throws ClassCastException on the first click.
     */
    private Activity _activity;

    /**
     * Default constructor required for fragment instantiation.
     */
    public ProfileFragment() {
    }

    @Override
    public void onAttach (Activity activity) {
        super.onAttach(activity);
        _activity = activity;
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, as onCreateView expects; the returned view
        // is attached by the fragment machinery.
        final View v = inflater.inflate(ViewIds.FRAGMENT_PROFILE, container, false);
        final View view = v;

        // Most of the view is filled in by continueViewCreation when the listener receives the
        // post-login bundle; the final local lets the anonymous listener pass the same view on.
        PostLoginBundle.loadBundle(getContext(), new StartupBundleListener() {
            @Override
            public void onPostLoginStartupBundleReady(PostLoginBundle bundle) {
                continueViewCreation(view, bundle);
            }
        });

        // Runs right after loadBundle is called, not inside the listener, so it does not wait for
        // the bundle.
        ButtonHelper.applyTo(v);

        return v;
    }

    /**
     * Each widget follows one rule: when its backing value is empty or null it is set GONE,
     * otherwise it is colored, labeled where needed and given a click action. Session values feed
     * the two texts and the bundle's config feeds the buttons.
     */
    private void continueViewCreation (View view, PostLoginBundle bundle) {
        // populate TextViews w/ customized values, hiding them if values are empty
        TextView textViewUserName = view.findViewById(ResourceIds.textViewUserName);
        // An empty or null full name hides the text view instead of leaving a blank line.
        String userName = SessionStore.getInstance().getConsumerFullName();
        if (TextUtils.isEmpty(userName)) {
            textViewUserName.setVisibility(View.GONE);
        } else {
            colorManager.setPrimaryTextColor(textViewUserName);
            textViewUserName.setText(userName);
        }
        TextView textViewPrimaryId = view.findViewById(ResourceIds.textViewPrimaryId);
        // The primary ID line shows the session store's last login display message, with the same
        // hide-on-empty rule.
        String primaryId = SessionStore.getInstance().getLastLoginDisplayMessage();
        if (TextUtils.isEmpty(primaryId)) {
            textViewPrimaryId.setVisibility(View.GONE);
        } else {
            colorManager.setPrimaryTextColor(textViewPrimaryId);
            textViewPrimaryId.setText(primaryId);
        }

        // populate buttons w/ customized values, hiding them if values are empty

        // "Notifications"
        MaterialButton buttonNotificationsWithAlertCount = view.findViewById(ResourceIds.buttonNotificationsWithAlertCount);
        if (bundle.getConfig().getNotificationsUri() == null) {
            buttonNotificationsWithAlertCount.setVisibility(View.GONE);
        } else {
            colorManager.styleRaisedButton(buttonNotificationsWithAlertCount);
            // The click opens the notifications URI under a localized title and passes no screen
            // name.
            buttonNotificationsWithAlertCount.setOnClickListener(v -> ((ScreenActivity) _activity).openScreen(bundle.getConfig().getNotificationsUri(), getString(StringIds.TEXT_NOTIFICATIONS), null));
        }

        // configurable link
        MaterialButton buttonLink = view.findViewById(ResourceIds.buttonLink);
        // Both a title and a URI are required; for example, a configured title with a null URI
        // hides the button.
        if (!bundle.hasConfig() || bundle.getConfig().getExternalLinkTitle() == null || bundle.getConfig().getExternalLinkUri() == null) {
            buttonLink.setVisibility(View.GONE);
        } else {
            buttonLink.setVisibility(View.VISIBLE);
            buttonLink.setText(bundle.getConfig().getExternalLinkTitle());
            // The stored URI string is parsed on every click and opened with openUri rather than
            // openScreen.
            buttonLink.setOnClickListener(v -> ((ScreenActivity) _activity).openUri(Uri.parse(bundle.getConfig().getExternalLinkUri()), bundle.getConfig().getExternalLinkTitle()));
            colorManager.styleRaisedButton(buttonLink);
        }

        // "Notification Preferences"
        MaterialButton buttonUrl = view.findViewById(ResourceIds.buttonUrl);
        // These two values are read as fields rather than through getters; here too both the title
        // and the URI must be non-null.
        if (!bundle.hasConfig() || bundle.getConfig().notificationPreferencesTitle == null || bundle.getConfig().notificationPreferencesUri == null) {
            buttonUrl.setVisibility(View.GONE);
        } else {
            buttonUrl.setVisibility(View.VISIBLE);
            buttonUrl.setText(bundle.getConfig().notificationPreferencesTitle);
            // Opens the preferences URI under its configured title and the NotificationPreferences
            // screen name.
            buttonUrl.setOnClickListener(v -> ((ScreenActivity) _activity).openScreen(Uri.parse(bundle.getConfig().notificationPreferencesUri),
                    bundle.getConfig().notificationPreferencesTitle, ScreenName.NotificationPreferences));

            colorManager.styleRaisedButton(buttonUrl);
        }

        // "Debit Card"
        MaterialButton buttonDebitCard = view.findViewById(ResourceIds.buttonDebitCard);
        // Only the presence of the debit card URI decides visibility; the click itself passes a
        // null URI and the DebitCardList screen name.
        if (bundle.getConfig().getDebitCardUri() == null) {
            buttonDebitCard.setVisibility(View.GONE);
        } else {
            colorManager.styleRaisedButton(buttonDebitCard);
            buttonDebitCard.setOnClickListener(v -> ((ScreenActivity) _activity).openScreen(null, getString(StringIds.TEXT_DEBIT_CARD),
                    ScreenName.DebitCardList));
        }

        // "Terms and Conditions"
        MaterialButton buttonTermsAndConditions = view.findViewById(ResourceIds.buttonTermsAndConditions);
        // Visibility here is decided by the terms-and-conditions URI, which the click opens.
        if (bundle.getConfig().getTermsAndConditionsUri() == null) {
            buttonTermsAndConditions.setVisibility(View.GONE);
        } else {
            colorManager.styleRaisedButton(buttonTermsAndConditions);
            buttonTermsAndConditions.setOnClickListener(v -> ((ScreenActivity) _activity).openScreen(bundle.getConfig().getTermsAndConditionsUri(), getString(StringIds.TEXT_TERMS_AND_CONDITIONS), null));
        }

        // "Contact Us"
        MaterialButton buttonContactUs = view.findViewById(ResourceIds.buttonContactUs);
        // Visibility depends on what addClientVersion returns for the contact URL, and the click
        // repeats the same call so the opened URI matches that check.
        if (ServiceUris.addClientVersion(bundle.getConfig().getContactUsUrl()) == null) {
            buttonContactUs.setVisibility(View.GONE);
        } else {
            colorManager.styleRaisedButton(buttonContactUs);
            buttonContactUs.setOnClickListener(v -> ((ScreenActivity) _activity).openScreen(ServiceUris.addClientVersion(bundle.getConfig().getContactUsUrl()),
                    getString(StringIds.TEXT_CONTACT_US), ScreenName.ContactUs));
        }

        // "Enable/Disable Fingerprint Login"
        MaterialButton buttonEnableDisableFingerprint = view.findViewById(ResourceIds.buttonEnableDisableFingerprint);
        // Hidden unless FingerprintManager reports fingerprint login as available for this device and
        // these managers.
        if (!FingerprintManager.getInstance().isAvailable(getContext(), settingsManager, credentialManager)) {
            buttonEnableDisableFingerprint.setVisibility(View.GONE);
        } else {
            colorManager.styleRaisedButton(buttonEnableDisableFingerprint);
            // The label reflects whether a fingerprint token is stored when the view is built; the
            // click checks again instead of trusting the label.
            buttonEnableDisableFingerprint.setText(sharedPreferencesManager.hasIdpFingerprintToken() ?
                    StringIds.DISABLE_FINGERPRINT_LOGIN :
                    StringIds.ENABLE_FINGERPRINT_LOGIN);
            buttonEnableDisableFingerprint.setOnClickListener(v -> {
                if (sharedPreferencesManager.hasIdpFingerprintToken()) {
                    // With a token present the user is asked to confirm: Cancel does nothing,
                    // while OK clears the fingerprint login and then restarts the post-login flow
                    // with the injected managers.
                    new AlertDialog.Builder(v.getContext())
                            .setTitle(StringIds.DISABLE_FINGERPRINT_LOGIN)
                            .setMessage(StringIds.DO_YOU_WANT_TO_DISABLE_FINGERPRINT_AUTH)
                            .setCancelable(true)
                            .setNegativeButton(v.getContext().getString(StringIds.TEXT_CANCEL), (dialogInterface, i) -> {
                            })
                            .setPositiveButton(v.getContext().getString(StringIds.OK), (dialogInterface, i) -> {
                                FingerprintManager.getInstance().clearFingerprintLogin(getContext(), credentialManager);
                                BaseActivity.startAfterLogin(getContext(), getString(StringIds.POST_LOGIN_MESSAGE), analyticsManager,
                                        appAuthConfigurationManager, appAuthStateManager, settingsManager, credentialManager);
                            })
                            .create().show();
                } else {
                    // open dialog fragment for authenticating w/ fingerprint
                    FragmentActivity activity = getActivity();
                    // Enabling needs a BaseActivity host to show the dialog; with any other host
                    // the click does nothing.
                    if (activity instanceof BaseActivity) {
                        BaseActivity baseActivity = (BaseActivity) activity;

                        final FingerprintAuthenticationDialogFragment dialog = new FingerprintAuthenticationDialogFragment();
                        // The callback is built around the host activity before the dialog is
                        // handed to it for display.
                        dialog.setAuthCallback(new FingerprintAuthCallback(baseActivity));

                        baseActivity.showDialogFragment(dialog);
                    }
                }
            });
        }

        // observe AnalyticsState to show or hide the Privacy Info button
        analyticsManager.getSessionState().observe(getViewLifecycleOwner(), new Observer<AnalyticsState>() {
            // Observing with the view lifecycle owner detaches this observer when the fragment's
            // view is destroyed.
            @Override
            public void onChanged(AnalyticsState sessionState) {
                // skip updates once the fragment is no longer added
                if (isAdded()) {
                    MaterialButton buttonPrivacyInfo = view.findViewById(ResourceIds.buttonPrivacyInfo);
                    // Only the Started state keeps the button and gives it a click that opens the
                    // analytics privacy URL, titled through the application context; any other
                    // state sets it GONE.
                    if (sessionState instanceof AnalyticsState.Started) {
                        colorManager.styleRaisedButton(buttonPrivacyInfo);
                        buttonPrivacyInfo.setText(StringIds.TEXT_PRIVACY_INFO);
                        buttonPrivacyInfo.setOnClickListener(v -> ((ScreenActivity) _activity).openScreen(analyticsManager.getPrivacyInfoUrl(),
                                _activity.getApplicationContext().getString(StringIds.TEXT_PRIVACY_INFO), null));
                    } else {
                        buttonPrivacyInfo.setVisibility(View.GONE);
                    }
                }
            }
        });

        // login button
        MaterialButton buttonLogin = view.findViewById(ResourceIds.buttonLogin);
        buttonLogin.setText(StringIds.TEXT_LOGIN_BUTTON);
        buttonLogin.setOnClickListener(v -> {
            // Selects the bottom navigation item with id 1 when the host has that view, then
            // starts the post-login flow with the same arguments as the fingerprint OK path.
            BottomNavigation navigationBarView = _activity.findViewById(ResourceIds.bottom_navigation);
            if (navigationBarView != null) {
                navigationBarView.setSelectedItemId(1);
            }

            BaseActivity.startAfterLogin(getContext(), getString(StringIds.POST_LOGIN_MESSAGE), analyticsManager,
                    appAuthConfigurationManager, appAuthStateManager, settingsManager, credentialManager);
        });
        // The login button gets only a text color, not the raised style the other buttons receive.
        colorManager.setButtonTextColor(buttonLogin);
    }

}
