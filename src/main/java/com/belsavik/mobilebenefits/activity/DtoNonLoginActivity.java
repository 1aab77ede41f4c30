/*
 * Base class for non-login screens that host one fragment, which subclasses supply through
 * createFragment. A subclass calls setupContent after setting a layout that has the fragment
 * container. setupContent locks the orientation from resource flags and attaches the fragment in
 * the way loginType selects. The orientation is applied again on every configuration change.
 */
package com.belsavik.mobilebenefits.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.core.BoolIds;
import app.core.ResourceIds;




public abstract class DtoNonLoginActivity extends NonLoginActivity
{
    /**
     * Final, so its initializer alone decides which branch attachFragmentByType takes.
     */
    private final DtoNonLoginActivity.LoginType loginType = DtoNonLoginActivity.LoginType.Google;

    protected abstract Fragment createFragment();

    /**
     * Looks in the FragmentManager instead of at the saved state, so it adds a fragment only when
     * the container is empty, including after recreation. A plain commit throws if it runs after
     * the state was saved.
     */
    private void attachFragmentIfMissing() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(ResourceIds.fragmentContainer);
        if (fragment == null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            fragment = createFragment();
            ft.add(ResourceIds.fragmentContainer, fragment);
            ft.commit();
        }
    }

    /**
     * Returns when savedInstanceState is non-null because the FragmentManager restores the earlier
     * fragment itself, and adding another would put two in the container. Does nothing when the
     * layout has no container view.
     */
    private void attachFragmentOnCreate(Bundle savedInstanceState) {
        if (findViewById(ResourceIds.fragmentContainer) != null) {
            if (savedInstanceState != null) {
                return;
            }
            Fragment fragment = createFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().add(ResourceIds.fragmentContainer, fragment).commit();
        }
    }

    private void attachFragmentByType(Bundle savedInstanceState) {
        // The default branch attaches no fragment.
        switch (loginType) {
            case Google:
                attachFragmentOnCreate(savedInstanceState);
                break;
            case StackOverflow:
                attachFragmentIfMissing();
                break;
            default:
                break;
        }
    }

    // Locks the orientation according to the device-specific resource flags
    private void applyOrientation() {
        Resources resources = getResources();
        // detailLayout is checked first, so a device where both flags are true gets portrait. When
        // neither flag is true, the requested orientation stays as it was.
        if (resources.getBoolean(BoolIds.detailLayout)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (resources.getBoolean(BoolIds.mainLayout)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Must run after setContentView, because attachFragmentOnCreate looks up the container view.
     */
    public void setupContent(Bundle savedInstanceState) {

        applyOrientation();
        attachFragmentByType(savedInstanceState);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Applied again because resource booleans can resolve differently in the new
        // configuration.
        applyOrientation();
    }

    private enum LoginType { Google, StackOverflow }
}
