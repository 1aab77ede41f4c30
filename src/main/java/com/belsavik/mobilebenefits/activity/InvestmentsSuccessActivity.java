/*
 * Shows the investments success screen in one fragment and sends back presses to the home deep
 * link instead of the previous screen.
 */
package com.belsavik.mobilebenefits.activity;

import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.core.ResourceIds;
import app.core.StringIds;
import app.core.ViewIds;
import app.postlogin.PostLoginBundle;
import app.postlogin.StartupBundleListener;

import com.belsavik.mobilebenefits.fragment.InvestmentsSuccessFragment;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;

public class InvestmentsSuccessActivity extends ScreenActivity {

    private InvestmentsSuccessFragment successFragment;

    @Override
    public void renderScreen(Screen screen, boolean resuming) {
        // The content view is set on every render, so the container is inflated anew each time.
        setContentView(ViewIds.activity_fragment_host);

        configureToolbar(getString(StringIds.investments_success_title), false, true);
        restoreScreenState(screen);

        if (findViewById(ResourceIds.fragment_container) != null) {
            try {
                FragmentTransaction fm = getSupportFragmentManager().beginTransaction();

                // After recreation the field is null, so the fragment already in the container is
                // used instead. Either way, the old fragment is removed before the new one is
                // added.
                Fragment previousFragment = successFragment != null ? successFragment
                        : getSupportFragmentManager().findFragmentById(ResourceIds.fragment_container);
                if (previousFragment != null) {
                    fm.remove(previousFragment);
                }
                successFragment = new InvestmentsSuccessFragment();
                fm.add(ResourceIds.fragment_container, successFragment);

                fm.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
                successFragment = null;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not finish the activity: it waits for the post-login bundle to load, then
        // opens the home URI from its config.
        PostLoginBundle.loadBundle(this, new StartupBundleListener() {
            @Override
            public void onPostLoginStartupBundleReady(PostLoginBundle bundle) {
                Uri deepLink = bundle.getConfig().getHomeUri();
                openDeepLink(deepLink);
            }
        });
    }
}
