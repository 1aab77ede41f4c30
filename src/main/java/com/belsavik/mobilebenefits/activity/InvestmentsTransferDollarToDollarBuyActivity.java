/*
 * Runs a buy-by-dollar-amount flow: a list fragment bound to the Screen, and an amount-entry
 * fragment pushed over it on the back stack when an item is chosen. renderScreen creates or
 * recovers the list fragment, and onAttachFragment sets this activity as listener for both
 * fragment types. On save, the entry fragment is popped synchronously and the id and BigDecimal
 * amount are written into the list fragment that returns.
 */
package com.belsavik.mobilebenefits.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.core.ResourceIds;
import app.core.StringIds;
import app.core.ViewIds;

import com.belsavik.mobilebenefits.fragment.InvestmentsTransferDollarToDollarBuyEnterDollarAmountFragment;
import com.belsavik.mobilebenefits.fragment.InvestmentsTransferDollarToDollarBuyFragment;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;

public class InvestmentsTransferDollarToDollarBuyActivity extends ScreenActivity
        implements InvestmentsTransferDollarToDollarBuyFragment.InvestmentsTransferDollarToDollarBuyListener,
        InvestmentsTransferDollarToDollarBuyEnterDollarAmountFragment.InvestmentsTransferDollarToDollarBuyEnterDollarAmountListener,
        BaseActivity.BackNavigable {

    /**
     * The list fragment this activity last added or found. It is null when the container was empty
     * on resume or the add threw, which skips binding.
     */
    private InvestmentsTransferDollarToDollarBuyFragment dollarToDollarBuyFragment;

    /**
     * Uses the fragment currently in the container, so the check stays correct after pops and
     * system restores.
     */
    private boolean isEnterDollarAmountShown() {
        return getSupportFragmentManager().findFragmentById(ResourceIds.fragment_container) instanceof InvestmentsTransferDollarToDollarBuyEnterDollarAmountFragment;
    }

    /**
     * True only while the entry fragment is on top, the one state where this activity has a
     * back-stack entry for goBack to pop.
     */
    @Override
    public boolean canGoBack() {
        return isEnterDollarAmountShown();
    }

    @Override
    public void goBack() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void renderScreen(Screen screen, boolean resuming) {
        if (findViewById(ResourceIds.fragment_container) == null) {
            setContentView(ViewIds.activity_fragment_host);
        }

        restoreScreenState(screen);

        // While the entry fragment is shown, the list waits on the back stack and is neither
        // recreated nor rebound here.
        if (isEnterDollarAmountShown()) {
            return;
        }

        // On resume, the list fragment restored by the fragment manager is reused instead of
        // adding a second one.
        if (resuming) {
            dollarToDollarBuyFragment = (InvestmentsTransferDollarToDollarBuyFragment) getSupportFragmentManager().findFragmentById(ResourceIds.fragment_container);
        } else {
            if (findViewById(ResourceIds.fragment_container) != null) {
                try {
                    FragmentTransaction fm = getSupportFragmentManager().beginTransaction();

                    // Removing the earlier instance in the same transaction keeps exactly one list
                    // fragment after repeated renders.
                    if (dollarToDollarBuyFragment != null) {
                        fm.remove(dollarToDollarBuyFragment);
                    }

                    dollarToDollarBuyFragment = new InvestmentsTransferDollarToDollarBuyFragment();
                    fm.add(ResourceIds.fragment_container, dollarToDollarBuyFragment);

                    // The state-loss commit avoids the exception commit would throw if rendering
                    // happens after state was saved.
                    fm.commitAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                    dollarToDollarBuyFragment = null;
                }
            }
        }

        if (dollarToDollarBuyFragment != null) {
            dollarToDollarBuyFragment.bindScreen(screen);
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Called for every attach, including system-recreated fragments, so listeners are restored
        // along with the fragments.
        if (fragment instanceof InvestmentsTransferDollarToDollarBuyFragment) {
            InvestmentsTransferDollarToDollarBuyFragment f = (InvestmentsTransferDollarToDollarBuyFragment)fragment;
            f.setListener(this);
        } else if (fragment instanceof InvestmentsTransferDollarToDollarBuyEnterDollarAmountFragment) {
            InvestmentsTransferDollarToDollarBuyEnterDollarAmountFragment f = (InvestmentsTransferDollarToDollarBuyEnterDollarAmountFragment)fragment;
            f.setListener(this);
        }
    }

    @Override
    public void onInvestmentsTransferDollarToDollarBuyResume() {
        // The list's toolbar title is a fixed string resource, while the entry fragment passes its
        // own title to the resume callback below.
        setToolbarTitle(getString(StringIds.investments_transfer_buy_title));
    }

    @Override
    public void onInvestmentsTransferDollarToDollarBuyItemSelected(String s0, String l0, String s1, String l1, String s2, String l2, String d0, String l3, String d1, String l4, String d2, java.math.BigDecimal f6, java.math.BigDecimal f7, String l5, String d3, java.math.BigDecimal f13, int i4) {
        // Arguments are forwarded unchanged and in order. Using replace with addToBackStack lets
        // back or save pop straight to the list.
        Fragment fragment = InvestmentsTransferDollarToDollarBuyEnterDollarAmountFragment.newInstance(s0, l0, s1, l1, s2, l2, d0, l3, d1, l4, d2, f6, f7, l5, d3, f13, i4);
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        fm.replace(ResourceIds.fragment_container, fragment);
        fm.addToBackStack(null);
        fm.commit();
    }

    @Override
    public void onInvestmentsTransferDollarToDollarBuyBlockedItemSelected(String resourceType, String resourceQuery, String title) {
        openScreenFromResource(resourceType, resourceQuery, title);
    }

    @Override
    public void onInvestmentsTransferDollarToDollarBuyEnterDollarAmountResume(String title) {
        setToolbarTitle(title);
    }

    @Override
    public void onInvestmentsTransferDollarToDollarBuyEnterDollarAmountSaveButtonClick(String id, java.math.BigDecimal dollarAmount) {
        // The immediate pop brings the list fragment back before the lookup. With an asynchronous
        // pop, the lookup would still see the entry fragment and the amount would be lost.
        getSupportFragmentManager().popBackStackImmediate();
        Fragment fragment = getSupportFragmentManager().findFragmentById(ResourceIds.fragment_container);
        if (fragment instanceof InvestmentsTransferDollarToDollarBuyFragment) {
            ((InvestmentsTransferDollarToDollarBuyFragment)fragment).setInputTextFieldValueUsingBuyDollarAmount(id, dollarAmount);
        }
    }

    @Override
    public void onInvestmentsTransferDollarToDollarBuyEnterDollarAmountDetailsButtonClick(String resourceType, String resourceQuery, String title) {
        openScreenFromResource(resourceType, resourceQuery, title);
    }
}
