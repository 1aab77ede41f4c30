/*
 * Runs a two-step sell-by-amount flow in one fragment container. A list fragment is bound to the
 * current Screen, and picking an item pushes an amount-entry fragment over it on the back stack.
 * renderScreen builds or recovers the list fragment, and onAttachFragment makes this activity the
 * listener of both fragments. On save, the entry fragment is popped synchronously and the id and
 * BigDecimal amount go to the list fragment beneath it.
 */
package com.belsavik.mobilebenefits.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.core.ResourceIds;
import app.core.ViewIds;

import com.belsavik.mobilebenefits.fragment.InvestmentsOneTimeTransferSellCustomEnterDollarAmountFragment;
import com.belsavik.mobilebenefits.fragment.InvestmentsOneTimeTransferSellCustomFragment;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;

public class InvestmentsOneTimeTransferSellCustomActivity extends ScreenActivity
        implements InvestmentsOneTimeTransferSellCustomFragment.InvestmentsOneTimeTransferSellCustomListener,
        InvestmentsOneTimeTransferSellCustomEnterDollarAmountFragment.InvestmentsOneTimeTransferSellCustomEnterDollarAmountListener,
        BaseActivity.BackNavigable {

    /**
     * The list fragment this activity last added or found. It is null if the container was empty
     * on resume or the add transaction threw; binding is then skipped.
     */
    private InvestmentsOneTimeTransferSellCustomFragment sellCustomFragment;

    /**
     * Looks at the fragment currently in the container rather than a stored flag, so the answer
     * stays correct after pops and after the system restores fragments.
     */
    private boolean isEnterDollarAmountShown() {
        return getSupportFragmentManager().findFragmentById(ResourceIds.fragment_container) instanceof InvestmentsOneTimeTransferSellCustomEnterDollarAmountFragment;
    }

    /**
     * True only while the entry fragment is on top. That is the only time this activity has pushed
     * a back-stack entry for goBack to pop.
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

        // While the entry fragment is shown, the list sits on the back stack, so this render
        // neither recreates nor rebinds it.
        if (!isEnterDollarAmountShown()) {
            if (resuming) {
                // On resume, the list fragment restored by the fragment manager is reused instead
                // of adding a duplicate.
                sellCustomFragment = (InvestmentsOneTimeTransferSellCustomFragment) getSupportFragmentManager().findFragmentById(ResourceIds.fragment_container);
            } else {
                if (findViewById(ResourceIds.fragment_container) != null) {
                    try {
                        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();

                        // Removing the earlier instance in the same transaction keeps a single
                        // list fragment in the container across repeated renders.
                        if (sellCustomFragment != null) {
                            fm.remove(sellCustomFragment);
                        }

                        sellCustomFragment = new InvestmentsOneTimeTransferSellCustomFragment();
                        fm.add(ResourceIds.fragment_container, sellCustomFragment);

                        // The state-loss commit lets the add go through when rendering happens
                        // after state was saved, where commit would throw.
                        fm.commitAllowingStateLoss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        sellCustomFragment = null;
                    }
                }
            }

            if (sellCustomFragment != null) {
                sellCustomFragment.bindScreen(screen);
            }
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Runs for every attach, including fragments recreated by the system, so restored
        // fragments get this activity back as listener.
        if (fragment instanceof InvestmentsOneTimeTransferSellCustomFragment) {
            InvestmentsOneTimeTransferSellCustomFragment f = (InvestmentsOneTimeTransferSellCustomFragment)fragment;
            f.setListener(this);
        } else if (fragment instanceof InvestmentsOneTimeTransferSellCustomEnterDollarAmountFragment) {
            InvestmentsOneTimeTransferSellCustomEnterDollarAmountFragment f = (InvestmentsOneTimeTransferSellCustomEnterDollarAmountFragment)fragment;
            f.setListener(this);
        }
    }

    @Override
    public void onInvestmentsOneTimeTransferSellCustomResume() {
        setToolbarTitle(getScreen().title);
    }

    @Override
    public void onInvestmentsOneTimeTransferSellCustomItemSelected(String s1, String l1, String s2, String l2, String s3, String l3, String d1, String l4, String d2, String l5, String d3, java.math.BigDecimal f1, String l6, String d4, java.math.BigDecimal f2, java.math.BigDecimal f3, String l7, int i4, String l8, String l9, String d6, String l10) {
        // Arguments pass through unchanged and in order. Using replace with addToBackStack lets
        // back or save pop straight to the list.
        Fragment fragment = InvestmentsOneTimeTransferSellCustomEnterDollarAmountFragment.newInstance(s1, l1, s2, l2, s3, l3, d1, l4, d2, l5, d3, f1, l6, d4, f2, f3, l7, i4, l8, l9, d6, l10);
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        fm.replace(ResourceIds.fragment_container, fragment);
        fm.addToBackStack(null);
        fm.commit();
    }

    @Override
    public void onInvestmentsOneTimeTransferSellCustomBlockedItemSelected(String resourceType, String resourceQuery, String title) {
        openScreenFromResource(resourceType, resourceQuery, title);
    }

    @Override
    public void onInvestmentsOneTimeTransferSellCustomEnterDollarAmountResume(String title) {
        setToolbarTitle(title);
    }

    @Override
    public void onInvestmentsOneTimeTransferSellCustomEnterDollarAmountSaveButtonClick(String id, java.math.BigDecimal dollarAmount) {
        // The immediate pop restores the list fragment before the lookup. An asynchronous
        // popBackStack would still find the entry fragment here, and the amount would be dropped.
        getSupportFragmentManager().popBackStackImmediate();
        Fragment fragment = getSupportFragmentManager().findFragmentById(ResourceIds.fragment_container);
        if (fragment instanceof InvestmentsOneTimeTransferSellCustomFragment){
            ((InvestmentsOneTimeTransferSellCustomFragment)fragment).setInputTextFieldValueUsingSellDollarAmount(id, dollarAmount);
        }
    }

    @Override
    public void onInvestmentsOneTimeTransferSellCustomEnterDollarAmountDetailsButtonClick(String resourceType, String resourceQuery, String title) {
        openScreenFromResource(resourceType, resourceQuery, title);
    }
}
