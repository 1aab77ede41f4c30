/*
 * Hosts the buy-side auto-invest change fragment: renderScreen inflates the layout only when the
 * container is missing, sets the title and restores state. It then either re-acquires the restored
 * fragment or adds a new one, and binds the screen to it.
 */
package com.belsavik.mobilebenefits.activity;

import androidx.fragment.app.FragmentTransaction;

import resources.R;

import com.belsavik.mobilebenefits.fragment.InvestmentsOneTimeTransferBuyAutoInvestChangeFragment;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;

public class InvestmentsOneTimeTransferBuyAutoInvestChangeActivity extends ScreenActivity {

    // region Fields

    private InvestmentsOneTimeTransferBuyAutoInvestChangeFragment contentFragment;

    // endregion

    // region Render

    @Override
    public void renderScreen(Screen screen, boolean isRestore) {
        if (findViewById(R.id.container) == null) {
            setContentView(R.layout.a_openstack);
        }
        setToolbarTitle(screen.title);

        restoreScreenState(screen);

        if (isRestore) {
            // On restore, reuse the fragment the fragment manager holds in the container; the cast
            // assumes it is this type, and a null result just skips bindScreen.
            contentFragment = (InvestmentsOneTimeTransferBuyAutoInvestChangeFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        } else if (findViewById(R.id.container) != null) {
            try {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (contentFragment != null) {
                    // Removing the previous instance in the same transaction keeps a repeat render
                    // from stacking two fragments in the container.
                    transaction.remove(contentFragment);
                }
                contentFragment = new InvestmentsOneTimeTransferBuyAutoInvestChangeFragment();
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
