/*
 * Screen activity that renders a Screen through a WebViewFragment. Each render sets the layout and
 * toolbar title, restores saved state, replaces the fragment with a new one, then binds the screen
 * to it.
 */
package com.belsavik.mobilebenefits.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.core.ResourceIds;
import app.core.ViewIds;
import com.belsavik.mobilebenefits.fragment.WebViewFragment;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;

public class WebViewActivity extends ScreenActivity {
    private WebViewFragment webViewFragment;

    @Override
    public void renderScreen(Screen screen, boolean reinitializing) {
        setContentView(ViewIds.webViewActivity);
        setToolbarTitle(screen.title);
        restoreScreenState(screen);
        // Without the container the fragment is left alone, and any existing reference still gets
        // bindScreen.
        if(findViewById(ResourceIds.webViewFragmentContainer) != null) { //manage fragment
            try {
                // Each step only queues a change that takes effect when the transaction is
                // finished below.
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                // The manager lookup covers an empty field, such as after recreation, so a
                // restored fragment is removed rather than stacked.
                Fragment previousFragment = webViewFragment != null ? webViewFragment
                        : getSupportFragmentManager().findFragmentById(ResourceIds.webViewFragmentContainer);
                if (previousFragment != null)
                    fragmentTransaction.remove(previousFragment);
                webViewFragment = new WebViewFragment();
                fragmentTransaction.add(ResourceIds.webViewFragmentContainer, webViewFragment);
                fragmentTransaction.commitAllowingStateLoss();
            } catch(Exception x) {
                x.printStackTrace();
                // A cleared reference skips bindScreen below.
                webViewFragment = null;
            }
        }
        if (webViewFragment != null)
            webViewFragment.bindScreen(screen);
    }

}
