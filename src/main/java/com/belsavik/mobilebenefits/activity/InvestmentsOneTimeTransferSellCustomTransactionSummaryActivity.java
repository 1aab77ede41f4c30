/*
 * Shows the custom sell transaction summary as one fragment bound to the Screen, with the toolbar
 * title read from that Screen's summary list.
 */
package com.belsavik.mobilebenefits.activity;

import androidx.fragment.app.FragmentTransaction;

import app.core.ResourceIds;
import app.core.ViewIds;

import com.belsavik.mobilebenefits.fragment.InvestmentsOneTimeTransferSellCustomTransactionSummaryFragment;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceQuery;

public class InvestmentsOneTimeTransferSellCustomTransactionSummaryActivity extends ScreenActivity {

    private InvestmentsOneTimeTransferSellCustomTransactionSummaryFragment transactionSummaryFragment;

    @Override
    public void renderScreen(Screen screen, boolean resuming) {
        if (findViewById(ResourceIds.fragment_container) == null) {
            setContentView(ViewIds.activity_fragment_host);

        }

        // Takes the title of the first list under the summary key, so the Screen must carry that
        // list before anything else here runs.
        setToolbarTitle(ResourceQuery.getFirstList("InvestmentsOneTimeTransferSellCustomSummaryScreen", screen).title);

        restoreScreenState(screen);

        // On resume, the fragment restored by the fragment manager is reused. If the container is
        // empty, the field stays null and binding is skipped.
        if (resuming) {
            transactionSummaryFragment = (InvestmentsOneTimeTransferSellCustomTransactionSummaryFragment) getSupportFragmentManager().findFragmentById(ResourceIds.fragment_container);
        } else {
            if (findViewById(ResourceIds.fragment_container) != null) {
                try {
                    FragmentTransaction fm = getSupportFragmentManager().beginTransaction();

                    // The previous instance is removed in the same transaction, so repeated
                    // renders leave one summary fragment.
                    if (transactionSummaryFragment != null) {
                        fm.remove(transactionSummaryFragment);
                    }

                    transactionSummaryFragment = new InvestmentsOneTimeTransferSellCustomTransactionSummaryFragment();
                    fm.add(ResourceIds.fragment_container, transactionSummaryFragment);

                    // The state-loss commit keeps the add from throwing when the render arrives
                    // after state has been saved.
                    fm.commitAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                    transactionSummaryFragment = null;
                }
            }
        }

        if (transactionSummaryFragment != null) {
            transactionSummaryFragment.bindScreen(screen);
        }
    }
}
