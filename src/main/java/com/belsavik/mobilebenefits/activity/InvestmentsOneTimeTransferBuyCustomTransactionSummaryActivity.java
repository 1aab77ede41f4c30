/*
 * Hosts the buy custom transaction summary fragment. The layout is inflated once, the toolbar
 * title comes from the list resolved under the custom summary key, and saved state is restored.
 * The fragment is then reused on restore or replaced otherwise, before binding.
 */
package com.belsavik.mobilebenefits.activity;

import androidx.fragment.app.FragmentTransaction;

import resources.R;

import com.belsavik.mobilebenefits.fragment.InvestmentsOneTimeTransferBuyCustomTransactionSummaryFragment;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceQuery;

public class InvestmentsOneTimeTransferBuyCustomTransactionSummaryActivity extends ScreenActivity {

    // region Fields

    private InvestmentsOneTimeTransferBuyCustomTransactionSummaryFragment contentFragment;

    // endregion

    // region Render

    @Override
    public void renderScreen(Screen screen, boolean isRestore) {
        if (findViewById(R.id.container) == null) {
            setContentView(R.layout.a_openstack);
        }
        // The title comes from the first-list lookup for this key rather than from screen.title,
        // and its result is used unchecked.
        setToolbarTitle(ResourceQuery.getFirstList("InvestmentsOneTimeTransferBuyCustomSummaryScreen", screen).title);

        restoreScreenState(screen);

        if (isRestore) {
            // If the container is empty after restore, this yields null and binding is skipped; a
            // different fragment type there would fail the cast.
            contentFragment = (InvestmentsOneTimeTransferBuyCustomTransactionSummaryFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        } else if (findViewById(R.id.container) != null) {
            try {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (contentFragment != null) {
                    transaction.remove(contentFragment);
                }
                contentFragment = new InvestmentsOneTimeTransferBuyCustomTransactionSummaryFragment();
                transaction.add(R.id.container, contentFragment);
                transaction.commitAllowingStateLoss();
            } catch (Exception exception) {
                exception.printStackTrace();
                contentFragment = null;
            }
        }

        if (contentFragment != null) {
            contentFragment.bindScreen(screen);
        }
    }

    // endregion
}
