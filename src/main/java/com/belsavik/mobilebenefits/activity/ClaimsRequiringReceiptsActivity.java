/*
 * Renders a Screen by setting the two-pane layout and the Screen's own title. It then replaces
 * whatever fragment is in the container with a new ClaimsRequiringReceiptsFragment and binds the
 * Screen to it.
 */
package com.belsavik.mobilebenefits.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.core.LayoutIds;
import app.core.ResourceIds;

import com.belsavik.mobilebenefits.fragment.ClaimsRequiringReceiptsFragment;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;

public class ClaimsRequiringReceiptsActivity extends ScreenActivity {
	private ClaimsRequiringReceiptsFragment claimsFragment;

	@Override
	public void renderScreen(Screen dto, boolean fromState) {
		setContentView(LayoutIds.screenWithTwoPaneLayout);

		setToolbarTitle(dto.title);

		restoreScreenState(dto);

		if (findViewById(ResourceIds.fragmentContainer) != null) {
			try {
				FragmentManager fragmentManager = getSupportFragmentManager();
				FragmentTransaction ft = fragmentManager.beginTransaction();
				// The held reference is used first. When it is null, as after the activity is
				// recreated, the fragment already in the container is looked up so that a second
				// one is not stacked on top of it.
				Fragment previousFragment = claimsFragment != null ? claimsFragment
						: fragmentManager.findFragmentById(ResourceIds.fragmentContainer);
				if (previousFragment != null) {
					ft.remove(previousFragment);
				}

				claimsFragment = new ClaimsRequiringReceiptsFragment();
				ft.add(ResourceIds.fragmentContainer, claimsFragment);
				ft.commitAllowingStateLoss();

			} catch (Exception e) {
				e.printStackTrace();
				claimsFragment = null;
			}
		}

		if (claimsFragment != null) {
			// At this point the transaction is only scheduled, so the fragment receives the Screen
			// before it is attached.
			claimsFragment.bindScreen(dto);
		}
	}
}
