/*
 * Looks up product eligibility from a barcode. The scanner, manual entry, loading and result
 * fragments are swapped, by tag, in a single container. A submitted code shows the loading
 * fragment, builds the lookup URI and goes through WelrorelProtectionHelper.checkLoginProtection
 * before WebRequestTask fetches a ProductEligibilityInfoDto. The result then replaces the loading
 * fragment with the info fragment, or the flow ends with a message. Failed responses are routed by
 * login status to an agreement screen, an info dialog or the base handler, and the home button
 * moves between steps or back to login.
 */
package com.belsavik.mobilebenefits.activity;

import android.content.DialogInterface;
import android.net.Uri;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.request.RequestCallback;
import app.core.PendingAction;
import app.core.R;
import app.core.ScreenName;
import app.navigation.AnalyticsIdentifiers;
import app.network.WelrorelProtectionHelper;
import app.network.FragmentVisibility;
import app.network.ServiceUris;
import app.webrequest.ServiceResponse;
import app.webrequest.WebRequestTask;

import com.belsavik.core.webservice.datacontract.consumer.Link;
import com.belsavik.mobilebenefits.dialog.InfoDialogFragment;
import com.belsavik.mobilebenefits.dialog.SingleActionDialogFragment;
import com.belsavik.mobilebenefits.fragment.LoadingFragment;
import com.belsavik.mobilebenefits.fragment.barcode.BarcodeManualEntryFragment;
import com.belsavik.mobilebenefits.fragment.barcode.BarcodeScannerFragment;
import com.belsavik.mobilebenefits.fragment.barcode.BarcodeScannerListener;
import com.belsavik.mobilebenefits.fragment.barcode.ProductEligibilityInfoFragment;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ConsumerLoginResult;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ScreenList;
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceQuery;
import com.belsavik.mobilebenefits.webservice.datacontract.producteligibility.ProductEligibilityInfoDto;

public class ProductEligibilityLookupActivity extends ScreenActivity implements BarcodeScannerListener {

    /**
     * True when the result fragment or the scanner fragment is visible, checked by tag.
     */
    private boolean isResultOrScannerShown() {
        return (FragmentVisibility.Companion.isFragmentVisible(getSupportFragmentManager(), "PRODUCT_ELIGIBILITY_INFO"))
                || FragmentVisibility.Companion.isFragmentVisible(getSupportFragmentManager(), "BARCODE_SCANNER");
    }

    @Override
    public void handleObjectFromUnsuccessfulRequest(ServiceResponse response) {
        // All handling is skipped once the activity is finishing.
        if (!isFinishing()) {
            String loginStatus = response.loginResult.getStatus();
            // When provider agreements need confirming, opens the agreement screen from the login
            // result's link, using request code 141.
            if ("NeedConfirmProductEligibilityProviderAgreements".equals(loginStatus)) {
                Link link = response.loginResult.link;
                startScreen(Uri.parse(link.uri), link.screenTitle, ScreenName.Agreement, null, null, 141, null);
            } else if ("ProductEligibilityProviderRequestsLimitExceeded".equals(loginStatus)
                    || "NotAllowedToScanEligibleExpenseFromMobile".equals(loginStatus)
                    || "NoActivePlanFound".equals(loginStatus)) {

                ConsumerLoginResult loginResult = response.loginResult;
                InfoDialogFragment dialogFragment = new InfoDialogFragment();
                dialogFragment.showCompletingMessage(null, loginResult.getMessage(), false, true);
                showDialogFragment(dialogFragment);
            } else {
                super.handleObjectFromUnsuccessfulRequest(response);
            }
        }
    }

    @Override
    public void renderScreen(Screen screen, boolean restoring) {
        if (findViewById(R.id.content_fragment) == null)
            setContentView(R.layout.activity_frame);
        setToolbarTitle(screen.title);
        restoreScreenState(screen);
        // Shows the scanner only on a fresh render with no fragments at all. On restore, or when
        // the manager already holds a fragment, the current fragment is kept.
        if (!restoring && getSupportFragmentManager().getFragments().size() < 1)
            showFragment(BarcodeScannerFragment.Companion.newInstance(), "BARCODE_SCANNER");
    }

    @Override
    public void onBarcodeSubmit(String scanResult) {
        // The loading fragment replaces the scanner or manual entry at once, so progress shows
        // while the protection check and request run.
        LoadingFragment loadingFragment = new LoadingFragment();
        loadingFragment.loadingViewType = PendingAction.Loading;
        showFragment(loadingFragment, "LOADING");
        // ServiceUris puts the scanned code into the lookup URI.
        String uri = ServiceUris.getProductEligibilityInfoUri(this, scanResult).toString();
        // The protection check calls back with a request callback, an error action and a failure
        // flag, and each is passed on with the same uri.
        WelrorelProtectionHelper.checkLoginProtection(this, AnalyticsIdentifiers.of(this), uri, (callback, token, failed) ->
                handleBarcodeLookupResult(uri, callback, token, failed));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Always returns true, so any item other than home is consumed with no action.
        if (item.getItemId() == android.R.id.home) {
            handleHomeMenuItem(item);
        }
        return true;
    }

    private void handleHomeMenuItem(@NonNull MenuItem item) {
        // From the scanner or the result, home opens login and clears the session. From manual
        // entry it goes back to the scanner, and in any other case the base handling runs.
        if (isResultOrScannerShown()) {
            openLoginAndClearSession();
        } else if (FragmentVisibility.Companion.isFragmentVisible(getSupportFragmentManager(), "BARCODE_MANUAL_ENTRY")) {
            showBarcodeScanner();
        } else {
            super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean shouldShowManualEntryButton() {
        // Reads the title of the first list with this name in the Screen. parseBoolean gives true
        // only for "true", in any case, so a missing list or any other text hides the button.
        ScreenList screenList = ResourceQuery.getFirstList("ProductEligibilityShouldShowManualEnterButton", getScreen());
        if (screenList == null) return false;
        return Boolean.parseBoolean(screenList.title);
    }

    @Override
    public void showBarcodeScanner() {
        showFragment(BarcodeScannerFragment.Companion.newInstance(), "BARCODE_SCANNER");
    }

    @Override
    public void showManualEntry() {
        showFragment(new BarcodeManualEntryFragment(), "BARCODE_MANUAL_ENTRY");
    }

    @Override
    public void showMaxExceededDialog(String message) {
        SingleActionDialogFragment singleActionDialog = new SingleActionDialogFragment();
        // Pressing OK in this dialog opens login and clears the session.
        singleActionDialog.configure(R.string.error_title, message, (dialog, which) -> onMaxExceededOk(dialog, which));
        commitDialogFragment(singleActionDialog);
    }

    private void onMaxExceededOk(DialogInterface dialog, int which) {
        openLoginAndClearSession();
    }

    @Override
    public void showWhereDoIFindCodeDialog() {
        // With no such list in the Screen, no dialog is shown; otherwise the list title becomes
        // the message.
        ScreenList screenList = ResourceQuery.getFirstList("ProductEligibilityWhereDoIFindCode", getScreen());
        if (screenList == null) return;
        String message = screenList.title;
        SingleActionDialogFragment singleActionDialog = new SingleActionDialogFragment();
        // A null listener means the button only closes the dialog.
        singleActionDialog.configure(R.string.find_code_number_hint, message, null);
        commitDialogFragment(singleActionDialog);
    }

    /**
     * replace swaps out whatever is in the container, so only one tagged fragment shows at a time
     * and the tag checks see the current step. No back stack entry is added.
     * commitAllowingStateLoss lets the swap run even when a network result arrives after state was
     * saved.
     */
    private void showFragment(Fragment fragment, String tag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.content_fragment, fragment, tag)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.commitAllowingStateLoss();
    }

    private void handleBarcodeLookupResult(String url, RequestCallback callback, @Nullable String errorAction,
                                           boolean failedWithAmbiguousReason) {
        // An unclear failure in the protection check is reported as a generic error through the
        // normal failed-request path.
        if (failedWithAmbiguousReason) {
            handleObjectFromUnsuccessfulRequest(new ServiceResponse().setGenericError());
            return;
        }
        // The response is delivered to handleProductEligibilityResult.
        WebRequestTask.get(url, ProductEligibilityInfoDto.class, false, this::handleProductEligibilityResult,
                errorAction, callback);
    }

    private void handleProductEligibilityResult(ServiceResponse response) {
        // Nothing happens if the activity is closing, so no fragment is swapped in on a finishing
        // screen.
        if (isFinishing()) return;

        // A login failure or missing data ends the lookup with the login result's message, or with
        // an empty string when there is no login result.
        if (response.hasLoginFailure() || response.data == null) {
            String message = "";
            if (response.loginResult != null) {
                message = response.loginResult.getMessage();
            }
            completeWithMessage(message);
            return;
        }

        // data is non-null here and, for this request, was parsed as a ProductEligibilityInfoDto.
        ProductEligibilityInfoFragment fragment = ProductEligibilityInfoFragment.newInstance((ProductEligibilityInfoDto) response.data);
        showFragment(fragment, "PRODUCT_ELIGIBILITY_INFO");
    }
}
