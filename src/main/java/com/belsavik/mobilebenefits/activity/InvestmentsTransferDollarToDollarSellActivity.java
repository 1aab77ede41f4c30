/*
 * Runs a two-step sell flow inside one container view: a list fragment bound to the server screen,
 * and an amount-entry fragment pushed over it when an item is picked. renderScreen inflates the
 * layout if needed, restores saved state, then either reuses the list fragment already in the
 * container (on resume) or adds a new one, and binds the screen to it. onAttachFragment points
 * each fragment's listener at this activity so their callbacks land here. Picking an item replaces
 * the list with the entry fragment on the back stack. Saving pops the entry fragment and pushes
 * the entered amount back into the list fragment.
 */
package com.belsavik.mobilebenefits.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.core.ResourceIds;
import app.core.StringIds;
import app.core.ViewIds;

import com.belsavik.mobilebenefits.fragment.InvestmentsTransferDollarToDollarSellEnterDollarAmountFragment;
import com.belsavik.mobilebenefits.fragment.InvestmentsTransferDollarToDollarSellFragment;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;

import java.math.BigDecimal;

/**
 * Implements both fragment listener interfaces so one activity receives callbacks from either
 * step, and BackNavigable so back presses can be answered here while the entry step is open.
 */
public class InvestmentsTransferDollarToDollarSellActivity extends ScreenActivity implements InvestmentsTransferDollarToDollarSellFragment.InvestmentsTransferDollarToDollarSellListener, InvestmentsTransferDollarToDollarSellEnterDollarAmountFragment.InvestmentsTransferDollarToDollarSellEnterDollarAmountListener, BaseActivity.BackNavigable {

    /* FRAGMENTS */

    private InvestmentsTransferDollarToDollarSellFragment sellFragment;

    /* ---------- Lifecycle ---------- */

    @Override
    public boolean canGoBack() {
        // True only while the amount-entry fragment is the top fragment in the container; in that
        // state goBack pops it and the list fragment returns, otherwise false is returned.
        return isEnterDollarAmountShown();
    }

    @Override
    public void goBack() {
        // Works because the entry fragment was shown with addToBackStack, so popping reverses that
        // replace and restores the list fragment.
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
            // On resume the fragment manager still holds the attached fragment, so the field is
            // refreshed from the container instead of adding a duplicate; the early return above
            // means the container's fragment here is not the entry fragment.
            sellFragment = (InvestmentsTransferDollarToDollarSellFragment) getSupportFragmentManager().findFragmentById(ResourceIds.Y3);
        } else if (findViewById(ResourceIds.Y3) != null) {
            // Fresh render: any earlier list fragment is removed in the same transaction as the
            // new add, so the container holds one copy.
            try {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (sellFragment != null) transaction.remove(sellFragment);
                transaction.add(ResourceIds.Y3, sellFragment = new InvestmentsTransferDollarToDollarSellFragment());
                // commitAllowingStateLoss lets the add proceed even if rendering happens after the
                // activity saved its state, at the cost that this change may not survive a later
                // restore.
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
                // On any failure the field is cleared so the bind below is skipped rather than
                // binding a fragment that never reached the container.
                e.printStackTrace();
                sellFragment = null;
            }
        }

        /* Bind the fragment to the screen */

        if (sellFragment != null)
            sellFragment.bindScreen(screen);
    }

    private boolean isEnterDollarAmountShown() {
        // findFragmentById returns the fragment currently shown in the container, so this reports
        // which step is visible; an empty container gives false.
        return getSupportFragmentManager().findFragmentById(ResourceIds.Y3) instanceof InvestmentsTransferDollarToDollarSellEnterDollarAmountFragment;
    }

    /* ---------- Rules ---------- */

    @Override
    public void onAttachFragment(Fragment fragment) {
        // The fragment manager calls this on every attach, including after recreation, so
        // listeners are restored without depending on the sellFragment field.
        if (fragment instanceof InvestmentsTransferDollarToDollarSellFragment) {
            ((InvestmentsTransferDollarToDollarSellFragment) fragment).setListener(this);
        } else if (fragment instanceof InvestmentsTransferDollarToDollarSellEnterDollarAmountFragment) {
            ((InvestmentsTransferDollarToDollarSellEnterDollarAmountFragment) fragment).setListener(this);
        }
    }

    /* ---------- Listeners ---------- */

    @Override
    public void onInvestmentsTransferDollarToDollarSellBlockedItemSelected(String screenType, String resourceType, String resourceValue) {
        // Blocked rows hand routing to the inherited openScreenFromResource with the screen and
        // resource identifiers they carry.
        openScreenFromResource(screenType, resourceType, resourceValue);
    }

    @Override
    public void onInvestmentsTransferDollarToDollarSellEnterDollarAmountDetailsButtonClick(String screenType, String resourceType, String resourceValue) {
        openScreenFromResource(screenType, resourceType, resourceValue);
    }

    @Override
    public void onInvestmentsTransferDollarToDollarSellEnterDollarAmountResume(String toolbarTitle) {
        // The entry step supplies its own title on resume, whereas the list step sets a fixed
        // string resource in onInvestmentsTransferDollarToDollarSellResume.
        setToolbarTitle(toolbarTitle);
    }

    /**
     * popBackStackImmediate runs the pop synchronously, so the lookup that follows already sees
     * the restored list fragment; an asynchronous pop would still find the entry fragment and the
     * amount would be dropped.
     */
    @Override
    public void onInvestmentsTransferDollarToDollarSellEnterDollarAmountSaveButtonClick(String fundKey, BigDecimal sellDollarAmount) {

        /* Pop the enter dollar amount fragment */

        getSupportFragmentManager().popBackStackImmediate();

        /* Get the current top fragment.
        If it is sell, set the sell dollar amount on the text field.
        If it is not sell, no user action is required. */

        Fragment currentTopFragment = getSupportFragmentManager().findFragmentById(ResourceIds.Y3);

        // The fund key and amount are passed unchanged to the list fragment, which fills its input
        // field from them.
        if (currentTopFragment instanceof InvestmentsTransferDollarToDollarSellFragment) {
            ((InvestmentsTransferDollarToDollarSellFragment) currentTopFragment).setInputTextFieldValueUsingSellDollarAmount(fundKey, sellDollarAmount);
        }
    }

    /**
     * Every value from the selected row, including the percent limits, sell method and transfer
     * type, is forwarded unchanged to the entry fragment's newInstance.
     */
    @Override
    public void onInvestmentsTransferDollarToDollarSellItemSelected(String fromAccountKey, String fromAccountName, String fromAccountTypeName, String fromFundKey, String fromFundName, String fromFundSymbol, String toAccountKey, String toAccountName, String toAccountTypeName, String toFundKey, String toFundName, BigDecimal fromFundCurrentDollarAmount, String fromFundUnitTypeSymbol, String fromFundUnitTypeName, BigDecimal fromFundOfferedDollarAmountUsePercentLowerLimit, BigDecimal fromFundOfferedDollarAmountUsePercentUpperLimit, String investmentsTransferSellDollarToDollarMethod, int transferTypeWsValue) {

        /* Show the sell:enterDollarAmount fragment */

        InvestmentsTransferDollarToDollarSellEnterDollarAmountFragment sellEnterDollarAmountFragment = InvestmentsTransferDollarToDollarSellEnterDollarAmountFragment.newInstance(fromAccountKey, fromAccountName, fromAccountTypeName, fromFundKey, fromFundName, fromFundSymbol, toAccountKey, toAccountName, toAccountTypeName, toFundKey, toFundName, fromFundCurrentDollarAmount, fromFundUnitTypeSymbol, fromFundUnitTypeName, fromFundOfferedDollarAmountUsePercentLowerLimit, fromFundOfferedDollarAmountUsePercentUpperLimit, investmentsTransferSellDollarToDollarMethod, transferTypeWsValue);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace swaps out the list fragment's view instead of layering over it; addToBackStack
        // on the next line records the swap so back or save can undo it.
        transaction.replace(ResourceIds.Y3, sellEnterDollarAmountFragment);
        transaction.addToBackStack(null);
        // A plain commit, unlike renderScreen's commitAllowingStateLoss, so this throws if it runs
        // after the activity state is saved.
        transaction.commit();
    }

    /**
     * Runs whenever the list fragment resumes, including after the entry fragment is popped, which
     * puts the list step's title back.
     */
    @Override
    public void onInvestmentsTransferDollarToDollarSellResume() {

        /* Update the screen name */

        setToolbarTitle(getString(StringIds.Y3));
    }
}
