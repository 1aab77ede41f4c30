/*
 * Shows the new-user registration fragment. Each render inflates the layout and swaps in a fresh
 * fragment, whatever the restoring flag says, and does not bind the Screen to it.
 */
package com.belsavik.mobilebenefits.activity;

import androidx.fragment.app.FragmentTransaction;

import app.core.R;

import com.belsavik.mobilebenefits.fragment.NewUserFragment;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;

public class NewUserActivity extends ScreenActivity {

    private NewUserFragment contentFragment;

    @Override
    public void renderScreen(Screen screen, boolean restoring) {
        setContentView(R.layout.activity_frame);
        // The toolbar gets the fixed registration title from resources.
        setupToolbar(getString(R.string.new_user_register), true);
        restoreScreenState(screen);
        if (findViewById(R.id.content_fragment) != null) {
            try {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // Removes the instance from the previous render so only one registration fragment
                // is in the container.
                if (contentFragment != null) ft.remove(contentFragment);
                contentFragment = new NewUserFragment();
                ft.add(R.id.content_fragment, contentFragment);
                ft.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
                // Clearing the field on failure keeps the next render from removing a fragment
                // that was never added.
                contentFragment = null;
            }
        }
    }

}
