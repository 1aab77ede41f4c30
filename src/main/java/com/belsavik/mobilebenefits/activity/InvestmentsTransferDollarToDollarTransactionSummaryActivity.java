/*
 * Shows a single transaction-summary fragment in one container and has no sub-steps, listeners or
 * back handling of its own. renderScreen inflates the layout when the container is missing, sets a
 * fixed title, restores saved state, then either picks up the fragment already attached (on
 * resume) or replaces any earlier instance with a new one, and finally binds the screen to it.
 */
package com.belsavik.mobilebenefits.activity;

import androidx.fragment.app.FragmentTransaction;

import app.core.ResourceIds;
import app.core.StringIds;
import app.core.ViewIds;

import com.belsavik.mobilebenefits.fragment.InvestmentsTransferDollarToDollarTransactionSummaryFragment;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;

public class InvestmentsTransferDollarToDollarTransactionSummaryActivity extends ScreenActivity {

    /* FRAGMENTS */

    private InvestmentsTransferDollarToDollarTransactionSummaryFragment transactionSummaryFragment;

    /* ---------- Rendering ---------- */

    @Override
    public void renderScreen(Screen screen, boolean isResuming) {

        /* If the view is not ready, inflate */

        if (findViewById(ResourceIds.Y3) == null) setContentView(ViewIds.e);

        /* Update the screen name */

        setToolbarTitle(getString(StringIds.b4));

        /* Restore screen state */

        restoreScreenState(screen);

        /* Get or create the fragment for the container */

        if (isResuming) {
            // On resume the attached fragment is reused from the container rather than added
            // again.
            transactionSummaryFragment = (InvestmentsTransferDollarToDollarTransactionSummaryFragment) getSupportFragmentManager().findFragmentById(ResourceIds.Y3);
        } else if (findViewById(ResourceIds.Y3) != null) {
            try {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // Removing the old instance in the same transaction keeps only one summary
                // fragment in the container after repeated renders.
                if (transactionSummaryFragment != null) transaction.remove(transactionSummaryFragment);
                transaction.add(ResourceIds.Y3, transactionSummaryFragment = new InvestmentsTransferDollarToDollarTransactionSummaryFragment());
                // commitAllowingStateLoss tolerates rendering after the state is saved, at the
                // risk of losing this change on restore.
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
                // A failed transaction clears the field, so bindScreen is skipped.
                transactionSummaryFragment = null;
            }
        }

        /* Bind the fragment to the screen */

        if (transactionSummaryFragment != null) transactionSummaryFragment.bindScreen(screen);
    }

}
