/*
 * Shows the next reimbursement fragment under the Screen's own title. Each render rebuilds the
 * layout, swaps in a new fragment whatever the restoring flag says, and binds the Screen to it.
 */
package com.belsavik.mobilebenefits.activity;

import androidx.fragment.app.FragmentTransaction;

import app.core.R;

import com.belsavik.mobilebenefits.fragment.NextReimbursementFragment;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;

public class NextReimbursementActivity extends ScreenActivity {

    private NextReimbursementFragment contentFragment;

    @Override
    public void renderScreen(Screen screen, boolean restoring) {
        setContentView(R.layout.activity_frame);
        // screen.title is read directly, so screen must not be null.
        setToolbarTitle(screen.title);
        restoreScreenState(screen);
        if (findViewById(R.id.content_fragment) != null) {
            try {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // Removes the instance from the previous render so fragments do not pile up in the
                // container.
                if (contentFragment != null) ft.remove(contentFragment);
                contentFragment = new NextReimbursementFragment();
                ft.add(R.id.content_fragment, contentFragment);
                ft.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
                contentFragment = null;
            }
        }
        // The field is null only if the transaction threw, and then there is nothing to bind.
        if (contentFragment != null)
            contentFragment.bindScreen(screen);
    }

}
