/*
 * Runs a two-step buy flow in one container: a list fragment bound to the server screen, and a
 * percent-entry fragment layered over it after a selection. renderScreen inflates the layout when
 * needed, restores state, then reuses the container's list fragment on resume or adds a new one,
 * and binds the screen to it. onAttachFragment makes this activity the listener of both fragments.
 * Selecting an item replaces the list with the entry fragment on the back stack. Saving pops it
 * and sends the int percent back to the list fragment.
 */
package com.belsavik.mobilebenefits.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.core.ResourceIds;
import app.core.StringIds;
import app.core.ViewIds;

import com.belsavik.mobilebenefits.fragment.InvestmentsTransferPercentToPercentBuyEnterPercentFragment;
import com.belsavik.mobilebenefits.fragment.InvestmentsTransferPercentToPercentBuyFragment;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;

/**
 * Listener for both buy steps, and BackNavigable so the entry step can be dismissed with back.
 */
public class InvestmentsTransferPercentToPercentBuyActivity extends ScreenActivity implements InvestmentsTransferPercentToPercentBuyFragment.InvestmentsTransferPercentToPercentBuyListener, InvestmentsTransferPercentToPercentBuyEnterPercentFragment.InvestmentsTransferPercentToPercentBuyEnterPercentListener, BaseActivity.BackNavigable {

    /* FRAGMENTS */

    private InvestmentsTransferPercentToPercentBuyFragment buyFragment;

    /* ---------- Lifecycle ---------- */

    @Override
    public boolean canGoBack() {
        // True only while the percent-entry fragment is on top; goBack then pops back to the list.
        return isEnterPercentShown();
    }

    @Override
    public void goBack() {
        // Undoes the replace recorded with addToBackStack when the entry step opened.
        getSupportFragmentManager().popBackStack();
    }

    /* ---------- Rendering ---------- */

    @Override
    public void renderScreen(Screen screen, boolean isResuming) {

        /* If the view is not ready, inflate */

        if (findViewById(ResourceIds.Y3) == null) setContentView(ViewIds.e);

        /* Restore screen state */

        restoreScreenState(screen);

        /* If enter percent is shown, exit the bind */

        if (isEnterPercentShown()) return;

        /* Get or create the fragment for the container */

        if (isResuming) {
            // On resume the attached list fragment is read back from the container; the early
            // return ensures the entry fragment is not the one found.
            buyFragment = (InvestmentsTransferPercentToPercentBuyFragment) getSupportFragmentManager().findFragmentById(ResourceIds.Y3);
        } else if (findViewById(ResourceIds.Y3) != null) {
            // A new render swaps any previous list fragment for a fresh one in one transaction.
            try {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (buyFragment != null) transaction.remove(buyFragment);
                transaction.add(ResourceIds.Y3, buyFragment = new InvestmentsTransferPercentToPercentBuyFragment());
                // Commit is allowed after state save, so the add proceeds but may be lost on
                // restore.
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
                // A failure leaves no fragment to bind, so the field is cleared.
                buyFragment = null;
            }
        }

        /* Bind the fragment to the screen */

        if (buyFragment != null) buyFragment.bindScreen(screen);
    }

    private boolean isEnterPercentShown() {
        // Tells the steps apart by the type of the container's current fragment; null is false.
        return getSupportFragmentManager().findFragmentById(ResourceIds.Y3) instanceof InvestmentsTransferPercentToPercentBuyEnterPercentFragment;
    }

    /* ---------- Rules ---------- */

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Runs on every attach, including recreation, so the callbacks always reach this activity.
        if (fragment instanceof InvestmentsTransferPercentToPercentBuyFragment) {
            ((InvestmentsTransferPercentToPercentBuyFragment) fragment).setListener(this);
        } else if (fragment instanceof InvestmentsTransferPercentToPercentBuyEnterPercentFragment) {
            ((InvestmentsTransferPercentToPercentBuyEnterPercentFragment) fragment).setListener(this);
        }
    }

    /* ---------- Listeners ---------- */

    @Override
    public void onInvestmentsTransferPercentToPercentBuyBlockedItemSelected(String screenType, String resourceType, String resourceValue) {
        // Blocked rows and the details button both route through the inherited
        // openScreenFromResource.
        openScreenFromResource(screenType, resourceType, resourceValue);
    }

    @Override
    public void onInvestmentsTransferPercentToPercentBuyEnterPercentDetailsButtonClick(String screenType, String resourceType, String resourceValue) {
        openScreenFromResource(screenType, resourceType, resourceValue);
    }

    @Override
    public void onInvestmentsTransferPercentToPercentBuyEnterPercentResume(String toolbarTitle) {
        // The entry fragment passes in its own title when it resumes.
        setToolbarTitle(toolbarTitle);
    }

    /**
     * The immediate pop completes before the lookup, so the list fragment is found and receives
     * the percent; an asynchronous pop would still see the entry fragment.
     */
    @Override
    public void onInvestmentsTransferPercentToPercentBuyEnterPercentSaveButtonClick(String fundKey, int targetPercent) {

        /* Pop the enter percent fragment */

        getSupportFragmentManager().popBackStackImmediate();

        /* Get the current top fragment.
        If it is buy, set the target percent on the text field.
        If it is not buy, no user action is required. */

        Fragment currentTopFragment = getSupportFragmentManager().findFragmentById(ResourceIds.Y3);

        // Any other top fragment leaves the percent unused.
        if (currentTopFragment instanceof InvestmentsTransferPercentToPercentBuyFragment) {
            ((InvestmentsTransferPercentToPercentBuyFragment) currentTopFragment).setInputTextFieldValueUsingBuyPercent(fundKey, targetPercent);
        }
    }

    /**
     * The selected row's account, fund, percent and limit details plus transfer type are forwarded
     * as-is to the entry fragment.
     */
    @Override
    public void onInvestmentsTransferPercentToPercentBuyItemSelected(String fromAccountKey, String fromAccountName, String fromAccountTypeName, String fromFundKey, String fromFundName, String fromFundSymbol, String toAccountKey, String toAccountName, String toAccountTypeName, String toFundKey, String toFundName, int fromFundCurrentPercentAmount, int toFundCurrentPercentAmount, String fromFundUnitTypeSymbol, String fromFundUnitTypeName, double fromFundOfferedPercentAmountAutoBalanceLowerLimit, double fromFundOfferedPercentAmountUsePercentUpperLimit, int transferTypeWsValue) {

        /* Show the buy:enterPercent fragment */

        InvestmentsTransferPercentToPercentBuyEnterPercentFragment buyEnterPercentFragment = InvestmentsTransferPercentToPercentBuyEnterPercentFragment.newInstance(fromAccountKey, fromAccountName, fromAccountTypeName, fromFundKey, fromFundName, fromFundSymbol, toAccountKey, toAccountName, toAccountTypeName, toFundKey, toFundName, fromFundCurrentPercentAmount, toFundCurrentPercentAmount, fromFundUnitTypeSymbol, fromFundUnitTypeName, fromFundOfferedPercentAmountAutoBalanceLowerLimit, fromFundOfferedPercentAmountUsePercentUpperLimit, transferTypeWsValue);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace with the back-stack entry added next lets a later pop bring back the list
        // fragment.
        transaction.replace(ResourceIds.Y3, buyEnterPercentFragment);
        transaction.addToBackStack(null);
        // Plain commit, which throws if it runs after the activity state is saved.
        transaction.commit();
    }

    /**
     * Fires on each resume of the list fragment, including after the entry step is popped, so the
     * buy title returns.
     */
    @Override
    public void onInvestmentsTransferPercentToPercentBuyResume() {

        /* Update the screen name */

        setToolbarTitle(getString(StringIds.l4));
    }
}
