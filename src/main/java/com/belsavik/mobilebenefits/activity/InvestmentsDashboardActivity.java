/*
 * Renders the investments dashboard: renderScreen inflates the layout, sets the title, restores
 * saved state, reveals a brokerage section when a feature flag is on, then swaps a fresh dashboard
 * fragment into the container and binds the screen to it.
 */
package com.belsavik.mobilebenefits.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import resources.R;
import app.auth3.StartupBundleHolder;

import com.belsavik.mobilebenefits.fragment.InvestmentsDashboardFragment;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;

public class InvestmentsDashboardActivity extends InvestmentsDashboardHiltActivity {
    // region Fields

    protected StartupBundleHolder startupBundleHolder;

    private InvestmentsDashboardFragment dashboardFragment;

    // endregion

    // region Render
    @Override
    public void renderScreen(Screen screen, boolean isRestore) {
        setContentView(R.layout.a_openstack);
        setToolbarTitle(screen.title);

        restoreScreenState(screen);

        // startupBundleHolder must be set before rendering, because it is dereferenced without a
        // check; a null flag bundle or a false flag leaves the section as the layout declares it.
        if (startupBundleHolder.getFeatureFlagBundle() != null && startupBundleHolder.getFeatureFlagBundle().driveHSABrokerageAccountEnabled) {
            View brokerageHeader = findViewById(R.id.umbrella_cashBrokerageSection);
            brokerageHeader.setVisibility(View.VISIBLE);
            TextView sectionTitle = findViewById(R.id.text_allAccountsSectionTitle);
            sectionTitle.setText(R.string.investmentsDashboard_cashBrokerageSectionTitle);
        }

        if (findViewById(R.id.container) != null) {
            try {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // Use the fragment this instance added, or else whatever the fragment manager
                // already holds in the container, so the old one is removed instead of being left
                // under the new one.
                Fragment previousFragment = dashboardFragment != null
                        ? dashboardFragment
                        : getSupportFragmentManager().findFragmentById(R.id.container);
                if (previousFragment != null) {
                    transaction.remove(previousFragment);
                }
                dashboardFragment = new InvestmentsDashboardFragment();
                transaction.add(R.id.container, dashboardFragment);
                transaction.commitAllowingStateLoss();
            } catch (Exception exception) {
                // Clearing the field skips bindScreen below, since the new fragment may never have
                // been added.
                exception.printStackTrace();
                dashboardFragment = null;
            }
        }

        if (dashboardFragment != null) {
            dashboardFragment.bindScreen(screen);
        }
    }
    // endregion
}
