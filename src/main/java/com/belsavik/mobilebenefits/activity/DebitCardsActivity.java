/*
 * Shows the debit card list under a fixed title from resources. Each render restores the Screen's
 * state and replaces the container's fragment with a new DebitCardsFragment.
 */
package com.belsavik.mobilebenefits.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.core.LayoutIds;
import app.core.ResourceIds;
import app.core.ResourceIds2;

import com.belsavik.mobilebenefits.fragment.DebitCardsFragment;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;

public class DebitCardsActivity extends ScreenActivity {
    private DebitCardsFragment debitCardsFragment;

    @Override
    public void renderScreen(Screen screen, boolean fromState) {
        setContentView(LayoutIds.screenWithTwoPaneLayout);
		setToolbarTitle(getString(ResourceIds2.debitCardsTitle));

        restoreScreenState(screen);

        if (findViewById(ResourceIds.fragmentContainer) != null) {
            try {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                // Falls back to a container lookup when the field is null, for example after
                // recreation, so a restored fragment is removed and not left under the new one.
                Fragment previousFragment = debitCardsFragment != null ? debitCardsFragment
                        : fragmentManager.findFragmentById(ResourceIds.fragmentContainer);
                if (previousFragment != null) {
                    ft.remove(previousFragment);
                }
                debitCardsFragment = new DebitCardsFragment();
                ft.add(ResourceIds.fragmentContainer, debitCardsFragment);
                // Tolerates a commit after the state was saved, at the risk of the swap being
                // missing after a restore.
                ft.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
                // On failure the stale reference is dropped, and the next render finds the
                // container's fragment by lookup.
                debitCardsFragment = null;
            }
        }
    }
}
