/*
 * Shows the lost-or-stolen debit card screen under a fixed title from resources. After restoring
 * the Screen's state, it swaps any fragment in the container for a new DebitCardLostStolenFragment
 * in one transaction.
 */
package com.belsavik.mobilebenefits.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.core.LayoutIds;
import app.core.ResourceIds;
import app.core.ResourceIds2;

import com.belsavik.mobilebenefits.fragment.DebitCardLostStolenFragment;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;

public class DebitCardLostStolenActivity extends ScreenActivity {

    private DebitCardLostStolenFragment lostStolenFragment;

    @Override
    public void renderScreen(Screen screen, boolean fromState) {
        setContentView(LayoutIds.screenWithTwoPaneLayout);
		setToolbarTitle(getString(ResourceIds2.debitCardLostStolenTitle));

        restoreScreenState(screen);

        if (findViewById(ResourceIds.fragmentContainer) != null) {
            try {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                // Falls back to a container lookup when the field is null, for example after
                // recreation, so that exactly one fragment ends up in the container.
                Fragment previousFragment = lostStolenFragment != null ? lostStolenFragment
                        : fragmentManager.findFragmentById(ResourceIds.fragmentContainer);
                if (previousFragment != null) {
                    ft.remove(previousFragment);
                }
                lostStolenFragment = new DebitCardLostStolenFragment();
                ft.add(ResourceIds.fragmentContainer, lostStolenFragment);
                // commitAllowingStateLoss lets the render run late in the lifecycle, but the swap
                // can be lost if state was already saved.
                ft.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
                // On any failure the reference is dropped, so later renders look in the container
                // instead.
                lostStolenFragment = null;
            }
        }
    }
}
