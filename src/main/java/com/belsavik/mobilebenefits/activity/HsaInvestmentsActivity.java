/*
 * Shows an HsaInvestmentsFragment with a footer requested from footerSource and an empty toolbar
 * title. Back presses go through BackNavigable: while the fragment can go back, it handles the
 * press. Otherwise the activity calls HsaInvestmentsFragment.InvestmentLogout and then uses the
 * default back handling.
 */
package com.belsavik.mobilebenefits.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.core.LayoutIds;
import app.core.ResourceIds;

import com.belsavik.mobilebenefits.fragment.HsaInvestmentsFragment;
import com.belsavik.mobilebenefits.view.ScreenFooterView;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;

import headerfooter.HeaderFooterProvider;

import kotlin.Unit;

public class HsaInvestmentsActivity extends HsaInvestmentsHiltActivity implements BaseActivity.BackNavigable {
    /**
     * Supplies the footer text asynchronously through requestFooter.
     */
    protected HeaderFooterProvider footerSource;
    private HsaInvestmentsFragment investmentsFragment;

    /**
     * Returns null where the Kotlin lambda type expects Unit, so it can be used as the
     * requestFooter callback.
     */
    private static Unit setFooterText(ScreenFooterView footerView, String footer) {
        footerView.setResources(footer);
        return null;
    }
    private void bindFooter()
    {
        ScreenFooterView footerView = findViewById(ResourceIds.screenFooter);
        // When the layout has no footer view, no request is made.
        if (footerView != null) {
            footerSource.requestFooter(footer -> setFooterText(footerView, footer));
        }
    }

    @Override
    public boolean canGoBack() {
        // investmentsFragment is null if the fragment transaction failed, and then there is no
        // in-fragment back navigation.
        return investmentsFragment != null && investmentsFragment.canGoBack();
    }

    @Override
    public void goBack() {
        investmentsFragment.goBack();
    }

    @Override
    public void renderScreen(Screen dto, boolean fromState) {
        setContentView(LayoutIds.screenWithTwoPaneLayout);
		setToolbarTitle(null);
        restoreScreenState(dto);
        // Called after setContentView, because it looks up the footer view in the new layout.
        bindFooter();

        if (findViewById(ResourceIds.fragmentContainer) != null) {
            try {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Prefers the held reference and otherwise uses the fragment found in the
                // container, so a restored instance is not left under the new one.
                Fragment previousFragment = investmentsFragment != null ? investmentsFragment
                        : fragmentManager.findFragmentById(ResourceIds.fragmentContainer);
                if (previousFragment != null) {
                    fragmentTransaction.remove(previousFragment);
                }
                investmentsFragment = new HsaInvestmentsFragment();
                fragmentTransaction.add(ResourceIds.fragmentContainer, investmentsFragment);
                fragmentTransaction.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
                // Clearing the field makes canGoBack return false, and back presses then fall
                // through to logout.
                investmentsFragment = null;
            }
        }
    }


    @Override
    public void onBackPressed() {
        // canGoBack is false when the fragment reference is null, so this branch only calls goBack
        // on an existing fragment.
        if (canGoBack()) {
            goBack();
        } else {
            // Logout runs before super.onBackPressed, while the activity is still in place.
            HsaInvestmentsFragment.InvestmentLogout(this, appSettings);
            super.onBackPressed();
        }
    }
}
