/*
 * Runs a two-step flow in the activity_frame container: a sell list fragment, then an
 * enter-percent fragment for one chosen item, pushed on the back stack. renderScreen adds the list
 * fragment, or picks it up after a restore, and binds the server Screen to it, but does none of
 * this while the enter-percent fragment is on top. onAttachFragment sets this activity as the
 * listener of each fragment. Picking an item replaces the list with the entry fragment, and saving
 * pops back and passes the value and position to the list fragment. Back navigation is claimed
 * only while the entry fragment shows.
 */
package com.belsavik.mobilebenefits.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.core.R;

import com.belsavik.mobilebenefits.fragment.InvestmentsTransferPercentToPercentSellEnterPercentFragment;
import com.belsavik.mobilebenefits.fragment.InvestmentsTransferPercentToPercentSellFragment;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;

public class InvestmentsTransferPercentToPercentSellActivity extends ScreenActivity implements
        InvestmentsTransferPercentToPercentSellFragment.InvestmentsTransferPercentToPercentSellListener,
        InvestmentsTransferPercentToPercentSellEnterPercentFragment.InvestmentsTransferPercentToPercentSellEnterPercentListener, BaseActivity.BackNavigable {

    /**
     * The list fragment last added or found. It is null before the first render or after a failed
     * transaction, and then binding is skipped.
     */
    private InvestmentsTransferPercentToPercentSellFragment contentFragment;

    /**
     * Tells the entry step from the list step by checking which fragment sits in content_fragment.
     */
    private boolean isEnterPercentFragmentShown() {
        return getSupportFragmentManager().findFragmentById(R.id.content_fragment) instanceof InvestmentsTransferPercentToPercentSellEnterPercentFragment;
    }

    /**
     * Returns true only on the entry step, so on the list step the base class handles back.
     */
    @Override
    public boolean canGoBack() {
        return isEnterPercentFragmentShown();
    }

    @Override
    public void goBack() {
        // Pops the entry fragment that was added with addToBackStack, which shows the list
        // fragment again.
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void renderScreen(Screen screen, boolean restoring) {
        // Inflates the frame layout only when the container is missing, so a later render keeps
        // the existing views and fragments.
        if (findViewById(R.id.content_fragment) == null)
            setContentView(R.layout.activity_frame);
        restoreScreenState(screen);
        // Stops here while the entry fragment is on top, because rebinding or replacing the list
        // fragment would throw away the entry step.
        if (isEnterPercentFragmentShown())
            return;
        if (restoring) {
            // On restore the fragment manager has already re-created the list fragment, so it is
            // looked up rather than added a second time.
            contentFragment = (InvestmentsTransferPercentToPercentSellFragment) getSupportFragmentManager().findFragmentById(R.id.content_fragment);
        } else if (findViewById(R.id.content_fragment) != null) {
            try {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // Removes the earlier list fragment so the container never holds two of them.
                if (contentFragment != null) ft.remove(contentFragment);
                contentFragment = new InvestmentsTransferPercentToPercentSellFragment();
                ft.add(R.id.content_fragment, contentFragment);
                // commitAllowingStateLoss lets the add go ahead even after the activity state has
                // been saved.
                ft.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
                contentFragment = null;
            }
        }
        if (contentFragment != null)
            contentFragment.bindScreen(screen);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Runs for every fragment attached, including fragments the manager re-creates on restore,
        // so their listeners are set again.
        if (fragment instanceof InvestmentsTransferPercentToPercentSellFragment) {
            InvestmentsTransferPercentToPercentSellFragment f = (InvestmentsTransferPercentToPercentSellFragment) fragment;
            f.setListener(this);
        } else if (fragment instanceof InvestmentsTransferPercentToPercentSellEnterPercentFragment) {
            InvestmentsTransferPercentToPercentSellEnterPercentFragment f = (InvestmentsTransferPercentToPercentSellEnterPercentFragment) fragment;
            f.setListener(this);
        }
    }

    @Override
    public void onInvestmentsTransferPercentToPercentSellBlockedItemSelected(String link, String screenType, String title) {
        openScreenFromResource(link, screenType, title);
    }

    @Override
    public void onInvestmentsTransferPercentToPercentSellEnterPercentDetailsButtonClick(String link, String screenType, String title) {
        openScreenFromResource(link, screenType, title);
    }

    @Override
    public void onInvestmentsTransferPercentToPercentSellEnterPercentResume(String screenTitle) {
        setToolbarTitle(screenTitle);
    }

    @Override
    public void onInvestmentsTransferPercentToPercentSellEnterPercentSaveButtonClick(String sellPercentData, int position) {
        FragmentManager fm = getSupportFragmentManager();
        // popBackStackImmediate runs the pop at once, so the lookup below already finds the list
        // fragment. An asynchronous pop would still find the entry fragment there.
        fm.popBackStackImmediate();
        Fragment fragment = fm.findFragmentById(R.id.content_fragment);
        // Skips the update when the container holds any other fragment.
        if (fragment instanceof InvestmentsTransferPercentToPercentSellFragment) {
            InvestmentsTransferPercentToPercentSellFragment f = (InvestmentsTransferPercentToPercentSellFragment) fragment;
            f.setInputTextFieldValueUsingSellPercent(sellPercentData, position);
        }
    }

    @Override
    public void onInvestmentsTransferPercentToPercentSellItemSelected(String screenTitle, String fundId, String containerType, String fundName, String contributionPercentText, String redirectLink,
                                                                      String hasReviewedFund, String minContribution, String maxContribution, String contributionIncrementPercentText, String screenType, int requestCode,
                                                                      String reviewedFund, String investmentTypeCode, double percentContribution, double contactSupportPhoneNumber,
                                                                      int volatilityIndex) {
        // Every item field is passed through newInstance to the entry fragment.
        Fragment fragment = InvestmentsTransferPercentToPercentSellEnterPercentFragment.newInstance(screenTitle,
                fundId, containerType, fundName, contributionPercentText, redirectLink, hasReviewedFund, minContribution, maxContribution, contributionIncrementPercentText, screenType, requestCode,
                reviewedFund, investmentTypeCode, percentContribution, contactSupportPhoneNumber, volatilityIndex);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace with addToBackStack(null) lets goBack or the save handler pop back to the list.
        ft.replace(R.id.content_fragment, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void onInvestmentsTransferPercentToPercentSellResume() {
        // The list step always uses a fixed title resource, while the entry step sets whatever
        // title it is given.
        setToolbarTitle(getString(R.string.investment_contribution_title));
    }
}
