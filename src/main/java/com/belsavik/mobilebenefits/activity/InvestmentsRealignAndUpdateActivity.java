/*
 * Runs the realign-and-update flow in one container. A list fragment is bound to the Screen, and
 * choosing an item replaces it with an enter-percent fragment kept on the back stack.
 * onAttachFragment sets this activity as listener on both fragment types, including restored ones,
 * so their callbacks reach the methods here. Saving pops the percent fragment at once and then
 * writes the id and whole-number percent into the list fragment that reappears. Blocked items and
 * details open other screens through openScreenFromResource.
 */
package com.belsavik.mobilebenefits.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.core.ResourceIds;
import app.core.ViewIds;

import com.belsavik.mobilebenefits.fragment.InvestmentsRealignAndUpdateEnterPercentFragment;
import com.belsavik.mobilebenefits.fragment.InvestmentsRealignAndUpdateFragment;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;

public class InvestmentsRealignAndUpdateActivity extends ScreenActivity
        implements InvestmentsRealignAndUpdateFragment.InvestmentsRealignAndUpdateListener,
        InvestmentsRealignAndUpdateEnterPercentFragment.InvestmentsRealignAndUpdateEnterPercentListener,
        BaseActivity.BackNavigable {

    /**
     * Holds the list fragment for binding. It stays null when nothing was found on resume or the
     * add transaction failed, and binding is then skipped.
     */
    private InvestmentsRealignAndUpdateFragment realignAndUpdateFragment;

    /**
     * Decides by the type of the fragment currently in the container, so it needs no flag to stay
     * in step with pops or restores.
     */
    private boolean isEnterPercentShown() {
        return getSupportFragmentManager().findFragmentById(ResourceIds.fragment_container) instanceof InvestmentsRealignAndUpdateEnterPercentFragment;
    }

    /**
     * Back is handled here only while the percent fragment is on top; goBack then pops the single
     * entry pushed by item selection.
     */
    @Override
    public boolean canGoBack() {
        return isEnterPercentShown();
    }

    @Override
    public void goBack() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void renderScreen(Screen screen, boolean resuming) {
        // The host layout is set only when the container is missing, so later renders keep the
        // existing view tree.
        if (findViewById(ResourceIds.fragment_container) == null) {
            setContentView(ViewIds.activity_fragment_host);
        }

        restoreScreenState(screen);

        // With the percent fragment shown, the list is on the back stack and is left untouched by
        // this render.
        if (isEnterPercentShown()) {
            return;
        }

        // On resume, the fragment manager's restored list fragment is picked up rather than a new
        // one being created.
        if (resuming) {
            realignAndUpdateFragment = (InvestmentsRealignAndUpdateFragment) getSupportFragmentManager().findFragmentById(ResourceIds.fragment_container);
        } else {
            if (findViewById(ResourceIds.fragment_container) != null) {
                try {
                    FragmentTransaction fm = getSupportFragmentManager().beginTransaction();

                    // Dropping the old instance in the same transaction prevents two list
                    // fragments from sharing the container.
                    if (realignAndUpdateFragment != null) {
                        fm.remove(realignAndUpdateFragment);
                    }

                    realignAndUpdateFragment = new InvestmentsRealignAndUpdateFragment();
                    fm.add(ResourceIds.fragment_container, realignAndUpdateFragment);
                    // Allowing state loss lets the add run even if this render comes after state
                    // was saved, where commit would throw.
                    fm.commitAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                    realignAndUpdateFragment = null;
                }
            }
        }

        if (realignAndUpdateFragment != null) {
            realignAndUpdateFragment.bindScreen(screen);
        }
    }

    @Override
    public void onInvestmentsRealignAndUpdateBlockedItemSelected(String resourceType, String resourceQuery, String title) {
        openScreenFromResource(resourceType, resourceQuery, title);
    }

    @Override
    public void onInvestmentsRealignAndUpdateItemSelected(String s0, String l0, String s1, String l1, String s2, String l2, String s3, String l3, String s4, String l4, String s5, int i0, int i1, String l5, String s6, double d0, double d1, int i4) {
        // All arguments are handed to newInstance unchanged and in order. The back-stack entry
        // lets save or back return to the list.
        Fragment fragment = InvestmentsRealignAndUpdateEnterPercentFragment.newInstance(s0, l0, s1, l1, s2, l2, s3, l3, s4, l4, s5, i0, i1, l5, s6, d0, d1, i4);
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        fm.replace(ResourceIds.fragment_container, fragment);
        fm.addToBackStack(null);
        fm.commit();
    }

    @Override
    public void onInvestmentsRealignAndUpdateResume() {
        // Resuming the list shows the Screen's title, and resuming the percent fragment shows the
        // title it passes in, so the toolbar matches the visible step.
        setToolbarTitle(getScreen().title);
    }

    @Override
    public void onInvestmentsRealignAndUpdateEnterPercentResume(String title) {
        setToolbarTitle(title);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        if (fragment instanceof InvestmentsRealignAndUpdateFragment) {
            ((InvestmentsRealignAndUpdateFragment)fragment).setListener(this);
        } else if (fragment instanceof  InvestmentsRealignAndUpdateEnterPercentFragment) {
            ((InvestmentsRealignAndUpdateEnterPercentFragment)fragment).setListener(this);
        }
    }

    @Override
    public void onInvestmentsRealignAndUpdateEnterPercentDetailsButtonClick(String resourceType, String resourceQuery, String title) {
        openScreenFromResource(resourceType, resourceQuery, title);
    }

    @Override
    public void onInvestmentsRealignAndUpdateEnterPercentSaveButtonClick(String id, int newPercent) {
        // The synchronous pop must finish before the lookup, so that the list fragment is already
        // back in the container when its value is set.
        getSupportFragmentManager().popBackStackImmediate();
        Fragment fragment = getSupportFragmentManager().findFragmentById(ResourceIds.fragment_container);
        if (fragment instanceof InvestmentsRealignAndUpdateFragment) {
            ((InvestmentsRealignAndUpdateFragment)fragment).setInputTextFieldValueUsingNewPercent(id, newPercent);
        }
    }
}
