/*
 * Runs a two-step sell flow in one container: a list fragment bound to the server screen, and a
 * dollar-amount entry fragment placed over it when an item is picked. renderScreen inflates the
 * layout when needed, restores state, then either reuses the list fragment found in the container
 * on resume or adds a new one, and binds the screen to it. onAttachFragment connects both
 * fragments' listeners to this activity. Picking an item replaces the list with the entry fragment
 * on the back stack. Saving pops the entry fragment and passes the BigDecimal amount back to the
 * list fragment.
 */
package com.belsavik.mobilebenefits.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.core.ResourceIds;
import app.core.StringIds;
import app.core.ViewIds;

import com.belsavik.mobilebenefits.fragment.InvestmentsTransferDollarToPercentSellEnterDollarAmountFragment;
import com.belsavik.mobilebenefits.fragment.InvestmentsTransferDollarToPercentSellFragment;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;

import java.math.BigDecimal;

/**
 * Receives callbacks from both sell steps and implements BackNavigable so the back press pops the
 * entry step.
 */
public class InvestmentsTransferDollarToPercentSellActivity extends ScreenActivity implements InvestmentsTransferDollarToPercentSellFragment.InvestmentsTransferDollarToPercentSellListener, InvestmentsTransferDollarToPercentSellEnterDollarAmountFragment.InvestmentsTransferDollarToPercentSellEnterDollarAmountListener, BaseActivity.BackNavigable {

    /* FRAGMENTS */

    private InvestmentsTransferDollarToPercentSellFragment sellFragment;

    /* ---------- Lifecycle ---------- */

    @Override
    public boolean canGoBack() {
        // True only while the dollar-amount entry fragment fills the container; goBack then pops
        // it and the list returns.
        return isEnterDollarAmountShown();
    }

    @Override
    public void goBack() {
        // Pops the back-stack entry recorded when the entry fragment replaced the list.
        getSupportFragmentManager().popBackStack();
    }

    /* ---------- Rendering ---------- */

    @Override
    public void renderScreen(Screen screen, boolean isResuming) {

        /* If the view is not ready, inflate */

        if (findViewById(ResourceIds.Y3) == null) setContentView(ViewIds.e);

        /* Restore screen state */

        restoreScreenState(screen);

        /* If enter dollar amount is shown, exit the bind */

        if (isEnterDollarAmountShown()) return;

        /* Get or create the fragment for the container */

        if (isResuming) {
            // Because the entry step returned early above, the container's fragment here is not
            // the entry fragment; on resume it is read back as the list fragment, avoiding a
            // second add.
            sellFragment = (InvestmentsTransferDollarToPercentSellFragment) getSupportFragmentManager().findFragmentById(ResourceIds.Y3);
        } else if (findViewById(ResourceIds.Y3) != null) {
            // A fresh render removes any earlier list fragment in the same transaction as adding
            // the new one, so only one stays attached.
            try {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (sellFragment != null) transaction.remove(sellFragment);
                transaction.add(ResourceIds.Y3, sellFragment = new InvestmentsTransferDollarToPercentSellFragment());
                // Lets the add run even after the state is saved, accepting that it may not
                // survive a restore.
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
                // Any exception clears the field so the bind below is skipped.
                e.printStackTrace();
                sellFragment = null;
            }
        }

        /* Bind the fragment to the screen */

        if (sellFragment != null) sellFragment.bindScreen(screen);
    }

    private boolean isEnterDollarAmountShown() {
        // Identifies the visible step by the type of the container's top fragment; an empty
        // container is false.
        return getSupportFragmentManager().findFragmentById(ResourceIds.Y3) instanceof InvestmentsTransferDollarToPercentSellEnterDollarAmountFragment;
    }

    /* ---------- Rules ---------- */

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Runs on every fragment attach, including recreation by the system, so both steps always
        // report back here.
        if (fragment instanceof InvestmentsTransferDollarToPercentSellFragment) {
            ((InvestmentsTransferDollarToPercentSellFragment) fragment).setListener(this);
        } else if (fragment instanceof InvestmentsTransferDollarToPercentSellEnterDollarAmountFragment) {
            ((InvestmentsTransferDollarToPercentSellEnterDollarAmountFragment) fragment).setListener(this);
        }
    }

    /* ---------- Listeners ---------- */

    @Override
    public void onInvestmentsTransferDollarToPercentSellBlockedItemSelected(String screenType, String resourceType, String resourceValue) {
        // Blocked rows delegate navigation to the inherited openScreenFromResource.
        openScreenFromResource(screenType, resourceType, resourceValue);
    }

    @Override
    public void onInvestmentsTransferDollarToPercentSellEnterDollarAmountDetailsButtonClick(String screenType, String resourceType, String resourceValue) {
        openScreenFromResource(screenType, resourceType, resourceValue);
    }

    @Override
    public void onInvestmentsTransferDollarToPercentSellEnterDollarAmountResume(String toolbarTitle) {
        // The entry step's title comes from the fragment; the list step's comes from a fixed
        // resource.
        setToolbarTitle(toolbarTitle);
    }

    /**
     * popBackStackImmediate finishes the pop synchronously so the lookup below finds the restored
     * list fragment; a deferred pop would leave the entry fragment on top and lose the amount.
     */
    @Override
    public void onInvestmentsTransferDollarToPercentSellEnterDollarAmountSaveButtonClick(String fundKey, BigDecimal sellDollarAmount) {

        /* Pop the enter dollar amount fragment */

        getSupportFragmentManager().popBackStackImmediate();

        /* Get the current top fragment.
        If it is sell, set the sell dollar amount on the text field.
        If it is not sell, no user action is required. */

        Fragment currentTopFragment = getSupportFragmentManager().findFragmentById(ResourceIds.Y3);

        // The amount is applied only if the list fragment is on top; otherwise nothing is done.
        if (currentTopFragment instanceof InvestmentsTransferDollarToPercentSellFragment) {
            ((InvestmentsTransferDollarToPercentSellFragment) currentTopFragment).setInputTextFieldValueUsingSellDollarAmount(fundKey, sellDollarAmount);
        }
    }

    /**
     * All details of the selected row, including dollar limits, the sell method string and
     * transfer type, pass unchanged into the entry fragment.
     */
    @Override
    public void onInvestmentsTransferDollarToPercentSellItemSelected(String fromAccountKey, String fromAccountName, String fromAccountTypeName, String fromFundKey, String fromFundName, String fromFundSymbol, String toAccountKey, String toAccountName, String toAccountTypeName, String toFundKey, String toFundName, BigDecimal fromFundCurrentDollarAmount, String fromFundUnitTypeSymbol, String fromFundUnitTypeName, BigDecimal fromFundOfferedDollarAmountUsePercentLowerLimit, BigDecimal fromFundOfferedDollarAmountUsePercentUpperLimit, String investmentsTransferSellDollarToPercentMethod, int transferTypeWsValue) {

        /* Show the sell:enterDollarAmount fragment */

        InvestmentsTransferDollarToPercentSellEnterDollarAmountFragment sellEnterDollarAmountFragment = InvestmentsTransferDollarToPercentSellEnterDollarAmountFragment.newInstance(fromAccountKey, fromAccountName, fromAccountTypeName, fromFundKey, fromFundName, fromFundSymbol, toAccountKey, toAccountName, toAccountTypeName, toFundKey, toFundName, fromFundCurrentDollarAmount, fromFundUnitTypeSymbol, fromFundUnitTypeName, fromFundOfferedDollarAmountUsePercentLowerLimit, fromFundOfferedDollarAmountUsePercentUpperLimit, investmentsTransferSellDollarToPercentMethod, transferTypeWsValue);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace plus addToBackStack below lets back or save restore the list fragment.
        transaction.replace(ResourceIds.Y3, sellEnterDollarAmountFragment);
        transaction.addToBackStack(null);
        // Plain commit, so calling this after state is saved throws rather than silently dropping
        // the change.
        transaction.commit();
    }

    /**
     * Reapplies the list step's title on each resume, including the return from the entry step.
     */
    @Override
    public void onInvestmentsTransferDollarToPercentSellResume() {

        /* Update the screen name */

        setToolbarTitle(getString(StringIds.h4));
    }
}
