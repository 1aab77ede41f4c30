/*
 * Hosts the realign flow: a list fragment bound to the Screen, with an enter-percent fragment
 * pushed over it on the back stack when an item is picked. renderScreen creates or recovers the
 * list, and onAttachFragment reconnects both fragments to this activity. The save callback pops
 * the percent fragment synchronously and passes the id and integer percent to the list underneath.
 * Blocked items and the details button both leave through openScreenFromResource.
 */
package com.belsavik.mobilebenefits.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.core.ResourceIds;
import app.core.ViewIds;

import com.belsavik.mobilebenefits.fragment.InvestmentsRealignEnterPercentFragment;
import com.belsavik.mobilebenefits.fragment.InvestmentsRealignFragment;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;

public class InvestmentsRealignActivity extends ScreenActivity
        implements InvestmentsRealignFragment.InvestmentsRealignListener,
        InvestmentsRealignEnterPercentFragment.InvestmentsRealignEnterPercentListener,
        BaseActivity.BackNavigable {

    private InvestmentsRealignFragment realignFragment;

    /**
     * Reads the container's current fragment, so it reflects pops and system restores without
     * separate bookkeeping.
     */
    private boolean isEnterPercentShown() {
        return getSupportFragmentManager().findFragmentById(ResourceIds.fragment_container) instanceof InvestmentsRealignEnterPercentFragment;
    }

    /**
     * True only while the percent fragment is on top, the one state in which this activity has
     * pushed a back-stack entry.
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
        if (findViewById(ResourceIds.fragment_container) == null) {
            setContentView(ViewIds.activity_fragment_host);
        }

        restoreScreenState(screen);

        // Returning early leaves the percent fragment in place; the list behind it is neither
        // recreated nor rebound during this render.
        if (isEnterPercentShown()) {
            return;
        }

        // On resume, the restored list fragment is reused. An empty container leaves the field
        // null, and binding is skipped.
        if (resuming) {
            realignFragment = (InvestmentsRealignFragment) getSupportFragmentManager().findFragmentById(ResourceIds.fragment_container);
        } else {
            if (findViewById(ResourceIds.fragment_container) != null) {
                try {
                    FragmentTransaction fm = getSupportFragmentManager().beginTransaction();

                    // Removed in the same transaction as the add, so repeated non-resuming renders
                    // never stack list fragments.
                    if (realignFragment != null) {
                        fm.remove(realignFragment);
                    }

                    realignFragment = new InvestmentsRealignFragment();
                    fm.add(ResourceIds.fragment_container, realignFragment);
                    // The state-loss commit keeps the add from throwing when rendering happens
                    // after state was saved.
                    fm.commitAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                    realignFragment = null;
                }
            }
        }

        if (realignFragment != null) {
            realignFragment.bindScreen(screen);
        }
    }

    @Override
    public void onInvestmentsRealignBlockedItemSelected(String resourceType, String resourceQuery, String title) {
        openScreenFromResource(resourceType, resourceQuery, title);
    }

    @Override
    public void onInvestmentsRealignItemSelected(String s0, String l0, String s1, String l1, String s2, String l2, String s3, String l3, String s4, String l4, String s5, int i0, int i1, String l5, String s6, double d0, double d1, int i4) {
        // Every argument is forwarded unchanged. Using replace with addToBackStack lets goBack or
        // save return to the list by popping.
        Fragment fragment = InvestmentsRealignEnterPercentFragment.newInstance(s0, l0, s1, l1, s2, l2, s3, l3, s4, l4, s5, i0, i1, l5, s6, d0, d1, i4);
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        fm.replace(ResourceIds.fragment_container, fragment);
        fm.addToBackStack(null);
        fm.commit();
    }

    @Override
    public void onInvestmentsRealignResume() {
        // The list takes the Screen's title, while the percent fragment supplies its own title
        // below, so the toolbar follows whichever fragment resumed.
        setToolbarTitle(getScreen().title);
    }

    @Override
    public void onInvestmentsRealignEnterPercentResume(String title) {
        setToolbarTitle(title);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        if (fragment instanceof InvestmentsRealignFragment) {
            ((InvestmentsRealignFragment)fragment).setListener(this);
        } else if (fragment instanceof  InvestmentsRealignEnterPercentFragment) {
            ((InvestmentsRealignEnterPercentFragment)fragment).setListener(this);
        }
    }

    @Override
    public void onInvestmentsRealignEnterPercentDetailsButtonClick(String resourceType, String resourceQuery, String title) {
        openScreenFromResource(resourceType, resourceQuery, title);
    }

    @Override
    public void onInvestmentsRealignEnterPercentSaveButtonClick(String id, int newPercent) {
        // popBackStackImmediate puts the list fragment back before the lookup. With an
        // asynchronous pop, the lookup would still return the percent fragment and the new percent
        // would be lost.
        getSupportFragmentManager().popBackStackImmediate();
        Fragment fragment = getSupportFragmentManager().findFragmentById(ResourceIds.fragment_container);
        if (fragment instanceof InvestmentsRealignFragment) {
            ((InvestmentsRealignFragment)fragment).setInputTextFieldValueUsingNewPercent(id, newPercent);
        }
    }
}
