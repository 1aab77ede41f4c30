/*
 * Drives the home screen after sign-in. renderScreen stores and applies the Screen, fetches the
 * analytics bundle, and then takes one of two routes. It binds the home UI at once when a redirect
 * link is pending or highlights were already fetched. Otherwise it reads the provisioning state
 * from highlightsLoader, and loadStartupBundle picks a highlights URL from the startup config,
 * runs the protection check and fetches the highlights. Non-empty highlights open
 * HighlightsActivity; otherwise the fingerprint prompt may show; the home UI is bound whatever the
 * fetch returns. openListItem2 separately downloads a file behind a loading dialog and opens it
 * through ScreenDataCallback.
 */
package com.belsavik.mobilebenefits.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.auth3.SharedPreferencesManager;
import app.biometric.FingerprintAuthCallback;
import app.core.LayoutIds;
import app.core.ResourceIds;
import app.core.ResourceIds2;
import featureflags.FeatureFlag;
import featureflags.FeatureFlags;
import app.fingerprint.FingerprintPromptState;
import app.navigation.AnalyticsIdentifiers;
import app.navigation.AnalyticsManager;
import app.navigation.ConfigLocator;
import app.network.WelrorelProtectionHelper;
import app.network.ServiceUris;
import app.postlogin.PostLoginBundle;
import app.postlogin.StartupBundleListener;
import app.postlogin.StartupScreenHandler;
import app.provisioning.DalviRix;
import app.provisioning.ProvisioningState;
import app.request.RequestCallback;
import app.ui.ext.HomeScreenKt;
import app.webrequest.ContextCallback;
import app.webrequest.ServiceResponse;
import app.webrequest.WebRequestTask;

import dalvirix.DalviRixHelper;

import com.belsavik.core.webservice.datacontract.consumer.Link;
import com.belsavik.mobilebenefits.data.model.highlights.Highlight;
import com.belsavik.mobilebenefits.data.model.highlights.HighlightCollectionDto;
import com.belsavik.mobilebenefits.dialog.FingerprintAuthenticationDialogFragment;
import com.belsavik.mobilebenefits.dialog.LoadingDialogFragment;
import com.belsavik.mobilebenefits.fragment.HomeFragment;
import com.belsavik.mobilebenefits.presentation.screen.highlights.HighlightsActivity;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItem;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class HomeActivity extends HomeHiltActivity {

    /**
     * Its provisioning state decides the isCardReadyToProvision value sent with the highlights
     * request.
     */
    protected DalviRix highlightsLoader;
    /**
     * Holds the highlights-fetched flag, the preview-mode flag and the pending redirect link. Once
     * the fetched flag is set, later renders skip the highlights request.
     */
    protected SharedPreferencesManager sessionStore;

    /**
     * Stays null, or keeps an older value, when the feature-flagged path runs or the transaction
     * fails.
     */
    public HomeFragment homeFragment;
    public DalviRixHelper linkHandler;
    protected StartupScreenHandler screenUpdater;
    protected FeatureFlags featureFlags2;

    private void bindHomeScreen(Screen dto)
    {
        // With the flag on, HomeScreenKt builds the home UI, no HomeFragment is created, and
        // notificationPreferencesHelper is not refreshed here.
        if (featureFlags2.isEnabled(FeatureFlag.CrashBindScreenToHomeFragmentFeatureFlag))
        {
            HomeScreenKt.launchHomeScreen(this,dto, notificationPreferencesHelper);
        }
        else
        {
            setContentView(LayoutIds.homeActivityContent);
            if (findViewById(ResourceIds.homeFragmentContainer) != null) {
                try {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    // Removing the previous instance keeps repeated renders from stacking
                    // fragments in the container.
                    if (homeFragment != null) {
                        ft.remove(homeFragment);
                    }
                    homeFragment = new HomeFragment();
                    ft.add(ResourceIds.homeFragmentContainer, homeFragment);
                    ft.commitAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                    homeFragment = null;
                }
            }

            // Runs the scheduled add right away, so the fragment is attached before bindScreen is
            // called on it.
            getSupportFragmentManager().executePendingTransactions();

            if (homeFragment != null) {
                homeFragment.bindScreen(dto);
            }
            notificationPreferencesHelper.refresh();
        }
    }
    private void loadHighlightsState(Screen dto) {
        // Captures the Screen so the state callback can pass it on to loadStartupBundle.
        highlightsLoader.dispatchState(state -> handleHighlightsState(dto, state));
    }

    private void loadStartupBundle(Screen dto, Boolean showFlashHighlight) {
        // Read once, before the asynchronous bundle load, so the value at call time picks the
        // preview or the normal highlights URL.
        boolean newTabsPreview = sessionStore.isHighlightsPreviewModeEnabled();
        PostLoginBundle.loadBundle(this, new StartupBundleListener() {
            @Override
            public void onPostLoginStartupBundleReady(PostLoginBundle bundle) {
                String highlightsUrl = newTabsPreview
                        ? bundle.getConfig().getPreviewHighlightsUri()
                        : bundle.getConfig().getHighlightsUri();

                // Set before any request is made, even when the URL is null or the check blocks,
                // so later renders take the already-fetched branch in renderScreen.
                sessionStore.setHighlightsFetched(true);

                if (highlightsUrl == null) {
                    bindHomeScreen(dto);
                } else {
                    WelrorelProtectionHelper.checkLoginProtection(HomeActivity.this,
                            AnalyticsIdentifiers.forActivity(HomeActivity.this),
                            highlightsUrl,
                            (callback, logTag, blocked) -> {
                                if (blocked) {
                                    bindHomeScreen(dto);
                                } else {
                                    // The flag is appended with '&', so the configured URL must
                                    // already contain a query string. For example, a URL ending in
                                    // ?v=1 with the flag true becomes one ending in
                                    // ?v=1&isCardReadyToProvision=true.
                                    WebRequestTask.get(highlightsUrl.concat("&isCardReadyToProvision=" + showFlashHighlight),
                                            HighlightCollectionDto.class,
                                            false,
                                            response -> {
                                                HighlightCollectionDto highlightsList = (HighlightCollectionDto) response.data;
                                                // A login failure or a null body opens nothing and
                                                // shows no fingerprint dialog. Only a non-empty list
                                                // starts HighlightsActivity, with request code 124;
                                                // an empty list leads to the fingerprint prompt
                                                // instead.
                                                if (!response.hasLoginFailure() && highlightsList != null) {
                                                    List<Highlight> highlights = highlightsList.highlights;
                                                    if (highlights != null && highlights.size() > 0) {
                                                        Intent intent = new Intent(HomeActivity.this, HighlightsActivity.class);
                                                        intent.putExtra("EXTRA_HIGHLIGHTS", (Serializable) highlights);
                                                        startActivityForResult(intent, 124);
                                                    } else {
                                                        showFingerprintDialog();
                                                    }
                                                }
                                                // Runs after HighlightsActivity has been started as
                                                // well, so the home UI is in place behind it.
                                                bindHomeScreen(dto);
                                            }, logTag, callback);
                                }
                            });
                }
            }
        });
    }
    private void handleHighlightsState(Screen dto, ProvisioningState state) {
        // Reset only calls initialize. This path neither loads the startup bundle nor binds the
        // home UI.
        if (state instanceof ProvisioningState.Reset) {
            highlightsLoader.initialize();
        } else if (state instanceof ProvisioningState.ReadyToProvision) {
            // Only ReadyToProvision asks the loader whether the card is ready; every other state
            // sends false.
            loadStartupBundle(dto, highlightsLoader.isCardReadyToProvision());
        } else {
            loadStartupBundle(dto, false);
        }
    }


    private void handleLinkResponse(String uri, HomeActivity.ScreenDataCallback callback, RequestCallback requestCallback, String logTag, boolean blocked) {
        // A blocked check is turned into a generic-error response and goes through the normal
        // failure handling. Otherwise the file is requested as raw bytes.
        if (blocked) {
            handleObjectFromUnsuccessfulRequest(new ServiceResponse().setGenericError());
        } else {
            WebRequestTask.get(uri, byte[].class, true, callback, logTag, requestCallback);
        }
    }

    /**
     * A static nested class, so it keeps no implicit reference to HomeActivity. The Object
     * overloads cast their context to ScreenActivity and forward to the typed overloads.
     */
    private static class ScreenDataCallback extends ContextCallback {
        String screenTitle;

        @Override
        public void handleGetDataIsSuccessful(ServiceResponse response, Object context) {
            handleGetDataIsSuccessful(response, (ScreenActivity) context);
        }

        @Override
        public void handleGetDataIsUnsuccessful(ServiceResponse response, Object context) {
            handleGetDataIsUnsuccessful(response, (ScreenActivity) context);
        }

        public void handleGetDataIsSuccessful(ServiceResponse response, ScreenActivity context) {
            // Dismisses the loading dialog that openListItem2 showed before the file is opened.
            context.dismissDialogFragment();

            // Writes the bytes to a file typed by the response's content type, then shows it under
            // the list item's title with request code 123.
            File displayFileUri = ConfigLocator.getInstance(context).saveBytesToFile((byte[]) response.data, response.contentType);
            context.displayFileWithType(displayFileUri, response.contentType, screenTitle, 123);
        }

        public void handleGetDataIsUnsuccessful(ServiceResponse response, ScreenActivity context) {
            context.handleObjectFromUnsuccessfulRequest(response);
        }

        ScreenDataCallback(ScreenActivity context, String screenTitle) {
            super(context);
            this.screenTitle = screenTitle;
        }
    }

    private boolean openPendingLink() {
        // The link is cleared before it is opened, so it is used only once.
        Link savedLink = sessionStore.getRedirectLinkFromHomeScreen();
        if (savedLink != null) {
            sessionStore.clearRedirectLinkFromHomeScreen();
            openLinkScreen(savedLink);
            // true tells renderScreen to bind the home UI without fetching highlights or showing
            // the fingerprint prompt.
            return true;
        } else {
            return false;
        }
    }
    private void showFingerprintDialog() {
        // The flag is cleared before the dialog is shown, so each setting of the flag produces at
        // most one prompt.
        if (FingerprintPromptState.getInstance().promptPending) {
            FingerprintPromptState.getInstance().promptPending = false;
            FingerprintAuthenticationDialogFragment authenticationDialogFragment = new FingerprintAuthenticationDialogFragment();
            authenticationDialogFragment.setAuthCallback(new FingerprintAuthCallback(this));
            showDialogFragment(authenticationDialogFragment);
        }
    }
    public void openListItem2(ListItem item)
    {

        String uri = item.getUri().toString();
        // Shown before the protection check. ScreenDataCallback dismisses it on success, and the
        // blocked path reports a generic error instead.
        LoadingDialogFragment loadingDialog = LoadingDialogFragment.newInstance(getString(ResourceIds2.loadingMessage));
        showDialogFragment(loadingDialog);
        // Carries the item's title to the file viewer.
        HomeActivity.ScreenDataCallback callback = new HomeActivity.ScreenDataCallback(this, item.screenTitle);
        WelrorelProtectionHelper.checkLoginProtection(this, AnalyticsIdentifiers.forActivity(this), uri,
                (requestCallback, logTag, blocked) -> handleLinkResponse(uri, callback, requestCallback, logTag, blocked));
    }
    public void onLinkAction(DalviRixHelper.ProvisioningCallback cb) {
        linkHandler.addCardToWallet(this, cb);
    }
    @Override
    public void renderScreen(Screen dto, boolean fromSavedState)
    {
        PostLoginBundle.initFromScreen(this, dto);
        screenUpdater.applyScreen(dto);

        restoreScreenState(dto);

        ((AnalyticsManager) logoutHandlerProvider.get()).fetchAnalyticsBundle();

        // Order matters: a pending link goes first. The highlights route runs only while the
        // fetched flag is false, and only the already-fetched route shows the fingerprint prompt
        // directly.
        if (openPendingLink()) {
            bindHomeScreen(dto);
        } else if (sessionStore.isHighlightsFetched()) {
            bindHomeScreen(dto);
            showFingerprintDialog();
        } else {
            loadHighlightsState(dto);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The plain home data string is replaced by the accounts URI, and the config is
        // initialized, before super.onCreate, so the rewritten data is already in place when it
        // runs.
        if (getIntent().getDataString().equals("app://homeactivity")){
            getIntent().setData(ServiceUris.getAccountsUri(this));
            ConfigLocator.getInstance(this).init();
        }
        super.onCreate(savedInstanceState);

    }




}
