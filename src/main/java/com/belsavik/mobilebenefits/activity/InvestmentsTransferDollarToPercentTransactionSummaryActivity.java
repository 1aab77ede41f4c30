/*
 * Displays one transaction-summary fragment in a single container with no further steps or
 * callbacks. renderScreen inflates the layout if the container is missing, sets a fixed title,
 * restores saved state, then reuses the attached fragment on resume or replaces any previous
 * instance with a new one, and binds the screen to it.
 */
package com.belsavik.mobilebenefits.activity;

import androidx.fragment.app.FragmentTransaction;

import app.core.ResourceIds;
import app.core.StringIds;
import app.core.ViewIds;

import com.belsavik.mobilebenefits.fragment.InvestmentsTransferDollarToPercentTransactionSummaryFragment;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;

public class InvestmentsTransferDollarToPercentTransactionSummaryActivity extends ScreenActivity {

    /* FRAGMENTS */

    private InvestmentsTransferDollarToPercentTransactionSummaryFragment transactionSummaryFragment;

    /* ---------- Rendering ---------- */

    @Override
    public void renderScreen(Screen screen, boolean isResuming) {

        /* If the view is not ready, inflate */

        if (findViewById(ResourceIds.Y3) == null) setContentView(ViewIds.e);

        /* Update the screen name */

        setToolbarTitle(getString(StringIds.k4));

        /* Restore screen state */

        restoreScreenState(screen);

        /* Get or create the fragment for the container */

        if (isResuming) {
            // Resuming reuses the fragment the manager kept, avoiding a duplicate in the
            // container.
            transactionSummaryFragment = (InvestmentsTransferDollarToPercentTransactionSummaryFragment) getSupportFragmentManager().findFragmentById(ResourceIds.Y3);
        } else if (findViewById(ResourceIds.Y3) != null) {
            try {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // The old instance is removed in the same transaction, so repeated renders leave
                // one summary fragment.
                if (transactionSummaryFragment != null) transaction.remove(transactionSummaryFragment);
                transaction.add(ResourceIds.Y3, transactionSummaryFragment = new InvestmentsTransferDollarToPercentTransactionSummaryFragment());
                // Permits the commit after state is saved, at the risk of the change being lost on
                // restore.
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
                // Clearing the field on failure means no bind happens for a fragment that was
                // never added.
                transactionSummaryFragment = null;
            }
        }

        /* Bind the fragment to the screen */

        if (transactionSummaryFragment != null) transactionSummaryFragment.bindScreen(screen);
    }

}
