/*
 * Renders a Screen under a fixed contact-us title taken from resources. It replaces the
 * container's fragment with a new ContactUsFragment and then binds the Screen to that fragment.
 */
package com.belsavik.mobilebenefits.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.core.LayoutIds;
import app.core.ResourceIds;
import app.core.ResourceIds2;

import com.belsavik.mobilebenefits.fragment.ContactUsFragment;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;

public class ContactUsActivity extends ScreenActivity {
	private ContactUsFragment contactUsFragment;

	@Override
	public void renderScreen(Screen dto, boolean fromState) {
		setContentView(LayoutIds.screenWithTwoPaneLayout);

		setToolbarTitle(getString(ResourceIds2.contactUsTitle));

		restoreScreenState(dto);

		if (findViewById(ResourceIds.fragmentContainer) != null) {
			try {
				FragmentManager fragmentManager = getSupportFragmentManager();
				FragmentTransaction ft = fragmentManager.beginTransaction();
				// The held reference is used first. After recreation it is null, so the fragment
				// the FragmentManager restored into the container is found and removed instead of
				// being left under the new one.
				Fragment previousFragment = contactUsFragment != null ? contactUsFragment
						: fragmentManager.findFragmentById(ResourceIds.fragmentContainer);
				if (previousFragment != null) {
					ft.remove(previousFragment);
				}

				contactUsFragment = new ContactUsFragment();
				ft.add(ResourceIds.fragmentContainer, contactUsFragment);
				ft.commitAllowingStateLoss();

			} catch (Exception e) {
				// Clearing the field on failure makes the bind step below a no-op.
				e.printStackTrace();
				contactUsFragment = null;
			}
		}

		if (contactUsFragment != null) {
			// commitAllowingStateLoss only schedules the add, so this binding happens before the
			// fragment is attached.
			contactUsFragment.bindScreen(dto);
		}
	}
}
