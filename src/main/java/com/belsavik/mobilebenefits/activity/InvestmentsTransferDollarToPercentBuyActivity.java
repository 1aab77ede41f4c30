/*
 * Runs a two-step buy flow in one container: a list fragment bound to the server screen, and a
 * percent-entry fragment placed over it when an item is chosen. renderScreen inflates the layout
 * if needed, restores state, then reuses the list fragment already in the container on resume or
 * adds a new one, and binds the screen to it. onAttachFragment routes both fragments' callbacks to
 * this activity. Choosing an item replaces the list with the entry fragment on the back stack.
 * Saving pops it and hands the chosen whole-number percent back to the list fragment for the
 * selected fund.
 */
package com.belsavik.mobilebenefits.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.core.ResourceIds;
import app.core.StringIds;
import app.core.ViewIds;

import com.belsavik.mobilebenefits.fragment.InvestmentsTransferDollarToPercentBuyEnterPercentFragment;
import com.belsavik.mobilebenefits.fragment.InvestmentsTransferDollarToPercentBuyFragment;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;

/**
 * Acts as listener for both steps and as BackNavigable so back presses are claimed while the
 * percent-entry step is open.
 */
public class InvestmentsTransferDollarToPercentBuyActivity extends ScreenActivity implements InvestmentsTransferDollarToPercentBuyFragment.InvestmentsTransferDollarToPercentBuyListener, InvestmentsTransferDollarToPercentBuyEnterPercentFragment.InvestmentsTransferDollarToPercentBuyEnterPercentListener, BaseActivity.BackNavigable {

    /* FRAGMENTS */

    private InvestmentsTransferDollarToPercentBuyFragment buyFragment;

    /* ---------- Lifecycle ---------- */

    @Override
    public boolean canGoBack() {
        // True only while the percent-entry fragment is on top of the container; goBack then pops
        // it so the list fragment reappears.
        return isEnterPercentShown();
    }

    @Override
    public void goBack() {
        // Reverses the replace that was recorded with addToBackStack when the entry fragment was
        // shown.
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
            // The early return guarantees the container's fragment is not the entry fragment, so
            // it is read back as the list fragment on resume instead of creating another.
            buyFragment = (InvestmentsTransferDollarToPercentBuyFragment) getSupportFragmentManager().findFragmentById(ResourceIds.Y3);
        } else if (findViewById(ResourceIds.Y3) != null) {
            // New render: the previous list fragment, if any, is removed in the same transaction
            // that adds the replacement, leaving one copy.
            try {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (buyFragment != null) transaction.remove(buyFragment);
                transaction.add(ResourceIds.Y3, buyFragment = new InvestmentsTransferDollarToPercentBuyFragment());
                // Allows the add even after the state has been saved, though the change may then
                // be lost on restore.
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
                // Clearing the field on failure makes the bind below a no-op.
                e.printStackTrace();
                buyFragment = null;
            }
        }

        /* Bind the fragment to the screen */

        if (buyFragment != null) buyFragment.bindScreen(screen);
    }

    private boolean isEnterPercentShown() {
        // Reports which step the container is showing; an empty container yields false.
        return getSupportFragmentManager().findFragmentById(ResourceIds.Y3) instanceof InvestmentsTransferDollarToPercentBuyEnterPercentFragment;
    }

    /* ---------- Rules ---------- */

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Invoked on each attach, including fragments recreated by the system, so their listeners
        // are always reset to this activity.
        if (fragment instanceof InvestmentsTransferDollarToPercentBuyFragment) {
            ((InvestmentsTransferDollarToPercentBuyFragment) fragment).setListener(this);
        } else if (fragment instanceof InvestmentsTransferDollarToPercentBuyEnterPercentFragment) {
            ((InvestmentsTransferDollarToPercentBuyEnterPercentFragment) fragment).setListener(this);
        }
    }

    /* ---------- Listeners ---------- */

    @Override
    public void onInvestmentsTransferDollarToPercentBuyBlockedItemSelected(String screenType, String resourceType, String resourceValue) {
        // Blocked items open another screen through the inherited openScreenFromResource using the
        // identifiers they pass.
        openScreenFromResource(screenType, resourceType, resourceValue);
    }

    @Override
    public void onInvestmentsTransferDollarToPercentBuyEnterPercentDetailsButtonClick(String screenType, String resourceType, String resourceValue) {
        openScreenFromResource(screenType, resourceType, resourceValue);
    }

    @Override
    public void onInvestmentsTransferDollarToPercentBuyEnterPercentResume(String toolbarTitle) {
        // The percent step provides its own title, while the list step uses a fixed string
        // resource on resume.
        setToolbarTitle(toolbarTitle);
    }

    /**
     * popBackStackImmediate completes the pop before the lookup below, so the list fragment is
     * found; with an asynchronous pop the entry fragment would still be on top and the percent
     * would be ignored.
     */
    @Override
    public void onInvestmentsTransferDollarToPercentBuyEnterPercentSaveButtonClick(String fundKey, int targetPercent) {

        /* Pop the enter percent fragment */

        getSupportFragmentManager().popBackStackImmediate();

        /* Get the current top fragment.
        If it is buy, set the target percent on the text field.
        If it is not buy, no user action is required. */

        Fragment currentTopFragment = getSupportFragmentManager().findFragmentById(ResourceIds.Y3);

        // Only a list fragment receives the percent; any other top fragment leaves the value
        // unused.
        if (currentTopFragment instanceof InvestmentsTransferDollarToPercentBuyFragment) {
            ((InvestmentsTransferDollarToPercentBuyFragment) currentTopFragment).setInputTextFieldValueUsingBuyPercent(fundKey, targetPercent);
        }
    }

    /**
     * The selected row's accounts, funds, current percents, unit type, percent limits and transfer
     * type are forwarded unchanged to the entry fragment.
     */
    @Override
    public void onInvestmentsTransferDollarToPercentBuyItemSelected(String fromAccountKey, String fromAccountName, String fromAccountTypeName, String fromFundKey, String fromFundName, String fromFundSymbol, String toAccountKey, String toAccountName, String toAccountTypeName, String toFundKey, String toFundName, int fromFundCurrentPercentAmount, int toFundCurrentPercentAmount, String fromFundUnitTypeSymbol, String fromFundUnitTypeName, double fromFundOfferedPercentAmountAutoBalanceLowerLimit, double fromFundOfferedPercentAmountUsePercentUpperLimit, int transferTypeWsValue) {

        /* Show the buy:enterPercent fragment */

        InvestmentsTransferDollarToPercentBuyEnterPercentFragment buyEnterPercentFragment = InvestmentsTransferDollarToPercentBuyEnterPercentFragment.newInstance(fromAccountKey, fromAccountName, fromAccountTypeName, fromFundKey, fromFundName, fromFundSymbol, toAccountKey, toAccountName, toAccountTypeName, toFundKey, toFundName, fromFundCurrentPercentAmount, toFundCurrentPercentAmount, fromFundUnitTypeSymbol, fromFundUnitTypeName, fromFundOfferedPercentAmountAutoBalanceLowerLimit, fromFundOfferedPercentAmountUsePercentUpperLimit, transferTypeWsValue);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes the list fragment's view from the container; the back-stack entry added
        // next lets a pop restore it.
        transaction.replace(ResourceIds.Y3, buyEnterPercentFragment);
        transaction.addToBackStack(null);
        // Plain commit, so this throws if it runs after the activity state is saved.
        transaction.commit();
    }

    /**
     * Called when the list fragment resumes, including after returning from the entry step, so the
     * buy title is restored.
     */
    @Override
    public void onInvestmentsTransferDollarToPercentBuyResume() {

        /* Update the screen name */

        setToolbarTitle(getString(StringIds.c4));
    }
}
