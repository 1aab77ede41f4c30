/*
 * Shows debit card details under a fixed title from resources. renderScreen restores the screen
 * state and replaces the container's fragment with a new DebitCardDetailsFragment. onCardAction
 * lets callers add a card to the wallet through cardHandler, with this activity passed along.
 */
package com.belsavik.mobilebenefits.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.core.LayoutIds;
import app.core.ResourceIds;
import app.core.ResourceIds2;

import dalvirix.DalviRixHelper;

import com.belsavik.mobilebenefits.fragment.DebitCardDetailsFragment;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;

public class DebitCardDetailsActivity extends DebitCardDetailsHiltActivity {
    private DebitCardDetailsFragment debitCardDetailsFragment;
    /**
     * Not assigned in this class. onCardAction needs it to be set before it is called.
     */
    public DalviRixHelper cardHandler;

    /**
     * Passes this activity and the caller's callback to cardHandler. The result comes back through
     * that callback.
     */
    public void onCardAction(DalviRixHelper.ProvisioningCallback callback) {
        cardHandler.addCardToWallet(this, callback);
    }

    @Override
    public void renderScreen(Screen screen, boolean dto) {
        setContentView(LayoutIds.screenWithTwoPaneLayout);
		setToolbarTitle(getString(ResourceIds2.debitCardDetailsTitle));

        restoreScreenState(screen);

        if (findViewById(ResourceIds.fragmentContainer) != null) {
            try {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                // Prefers the held reference. When it is null, the fragment found in the container
                // is removed, so a restored instance does not stay under the new one.
                Fragment previousFragment = debitCardDetailsFragment != null ? debitCardDetailsFragment
                        : fragmentManager.findFragmentById(ResourceIds.fragmentContainer);
                if (previousFragment != null) {
                    ft.remove(previousFragment);
                }
                debitCardDetailsFragment = new DebitCardDetailsFragment();
                ft.add(ResourceIds.fragmentContainer, debitCardDetailsFragment);
                // This commit tolerates running after the state was saved, but the change may then
                // be missing after a restore.
                ft.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
                // The field is cleared so it never points at a fragment whose transaction failed.
                debitCardDetailsFragment = null;
            }
        }
    }
}
