/*
 * Shows the investment review summary. renderScreen inflates the frame layout only once and sets a
 * fixed title. It then reuses the restored summary fragment or swaps in a new one, and binds the
 * Screen to it.
 */
package com.belsavik.mobilebenefits.activity;

import androidx.fragment.app.FragmentTransaction;

import app.core.R;

import com.belsavik.mobilebenefits.fragment.InvestmentsTransferPercentToPercentTransactionSummaryFragment;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;

public class InvestmentsTransferPercentToPercentTransactionSummaryActivity extends ScreenActivity {

    private InvestmentsTransferPercentToPercentTransactionSummaryFragment contentFragment;

    @Override
    public void renderScreen(Screen screen, boolean restoring) {
        if (findViewById(R.id.content_fragment) == null)
            setContentView(R.layout.activity_frame);
        setToolbarTitle(getString(R.string.investment_review_title));
        restoreScreenState(screen);
        // On restore the manager has re-created the fragment, so the field is read back from the
        // container instead of adding a second instance.
        if (restoring) {
            contentFragment = (InvestmentsTransferPercentToPercentTransactionSummaryFragment) getSupportFragmentManager().findFragmentById(R.id.content_fragment);
        } else if (findViewById(R.id.content_fragment) != null) {
            try {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // Drops the instance from an earlier render first, so only one summary fragment
                // sits in the container.
                if (contentFragment != null) ft.remove(contentFragment);
                contentFragment = new InvestmentsTransferPercentToPercentTransactionSummaryFragment();
                ft.add(R.id.content_fragment, contentFragment);
                ft.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
                contentFragment = null;
            }
        }
        // The field is null after a failed transaction, or when the container was empty on
        // restore, and then binding is skipped.
        if (contentFragment != null)
            contentFragment.bindScreen(screen);
    }
}
