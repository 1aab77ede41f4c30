/*
 * Runs a two-step custom buy flow in one container: a fund list fragment, then a dollar-amount
 * entry fragment for the chosen fund, pushed over the list on the back stack. The list reports a
 * selection through its listener, and the activity replaces the container with the entry fragment.
 * Saving pops back to the list and pushes the entered amount into it. Back navigation is handled
 * here while the entry is on top, and each fragment's resume callback sets the toolbar title.
 */
package com.belsavik.mobilebenefits.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import resources.R;

import com.belsavik.mobilebenefits.fragment.InvestmentsOneTimeTransferBuyCustomEnterDollarAmountFragment;
import com.belsavik.mobilebenefits.fragment.InvestmentsOneTimeTransferBuyCustomFragment;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;

import java.math.BigDecimal;

public class InvestmentsOneTimeTransferBuyCustomActivity extends ScreenActivity implements InvestmentsOneTimeTransferBuyCustomFragment.InvestmentsOneTimeTransferBuyCustomListener, InvestmentsOneTimeTransferBuyCustomEnterDollarAmountFragment.InvestmentsOneTimeTransferBuyCustomEnterDollarAmountListener, BaseActivity.BackNavigable {

    // region Fields

    private InvestmentsOneTimeTransferBuyCustomFragment contentFragment;

    // endregion

    // region Render

    @Override
    public boolean canGoBack() {
        // Back is claimed only while the dollar-amount entry is on top, so the pop in goBack
        // returns to the list fragment that entry replaced.
        return isEnterDollarAmountShown();
    }

    @Override
    public void goBack() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void renderScreen(Screen screen, boolean isRestore) {
        if (findViewById(R.id.container) == null) {
            setContentView(R.layout.a_openstack);
        }

        restoreScreenState(screen);

        // Leave the dollar-amount entry on top untouched
        if (isEnterDollarAmountShown()) {
            // Returning here also skips bindScreen, so the list keeps its earlier binding until
            // the entry is popped.
            return;
        } else if (isRestore) {
            contentFragment = (InvestmentsOneTimeTransferBuyCustomFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        } else if (findViewById(R.id.container) != null) {
            try {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (contentFragment != null) {
                    transaction.remove(contentFragment);
                }
                contentFragment = new InvestmentsOneTimeTransferBuyCustomFragment();
                transaction.add(R.id.container, contentFragment);
                transaction.commitAllowingStateLoss();
            } catch (Exception exception) {
                exception.printStackTrace();
                contentFragment = null;
            }
        }

        if (contentFragment != null) {
            contentFragment.bindScreen(screen);
        }
    }

    // endregion

    // region Interface Implementations

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Runs for every fragment attached to this activity, including ones the fragment manager
        // recreates, so both fragment types get this activity as listener without the creation
        // paths doing it.
        if (fragment instanceof InvestmentsOneTimeTransferBuyCustomFragment) {
            ((InvestmentsOneTimeTransferBuyCustomFragment) fragment).setListener(this);
        } else if (fragment instanceof InvestmentsOneTimeTransferBuyCustomEnterDollarAmountFragment) {
            ((InvestmentsOneTimeTransferBuyCustomEnterDollarAmountFragment) fragment).setListener(this);
        }
    }

    @Override
    public void onInvestmentsOneTimeTransferBuyCustomEnterDollarAmountDetailsButtonClick(String resourceId, String title, String resourceType) {
        // Opens the linked resource as a new screen, using the title and type the entry fragment
        // supplies.
        openScreenFromResource(resourceId, title, resourceType);
    }

    @Override
    public void onInvestmentsOneTimeTransferBuyCustomEnterDollarAmountResume(String screenTitle) {
        setToolbarTitle(screenTitle);
    }

    @Override
    public void onInvestmentsOneTimeTransferBuyCustomEnterDollarAmountSaveButtonClick(String symbolDisplay, BigDecimal dollarAmount) {
        // The immediate pop runs synchronously, so the list fragment is back in the container
        // before the lookup below; an asynchronous pop would still find the entry fragment, and
        // the amount would be dropped.
        getSupportFragmentManager().popBackStackImmediate();
        Fragment fg = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fg instanceof InvestmentsOneTimeTransferBuyCustomFragment) {
            ((InvestmentsOneTimeTransferBuyCustomFragment) fg).setInputTextFieldValueUsingBuyDollarAmount(symbolDisplay, dollarAmount);
        }
    }

    @Override
    public void onInvestmentsOneTimeTransferBuyCustomItemSelected(String id, String name, String fundSymbol, String fundStatus, String fundCategory, String accountId, String accountName, String accountType, String sharesDollarsPreference, String investFullBalance, String shareCompanyIdentifier, BigDecimal pendingTransfer, String governmentTypeInformation, BigDecimal additionalPurchaseMinimumAmount, String nameDisplay, String additionalPurchaseEligible, BigDecimal currentBalance, int fundType, String purchaseGainCode, String sellGainCode, String accountClass) {
        // The selected fund's fields go to the entry fragment's factory, and replace plus
        // addToBackStack lets a pop restore the list. Plain commit throws if called after state
        // was saved, unlike the commitAllowingStateLoss used when rendering.
        InvestmentsOneTimeTransferBuyCustomEnterDollarAmountFragment frag = InvestmentsOneTimeTransferBuyCustomEnterDollarAmountFragment.newInstance(id, name, fundSymbol, fundStatus, fundCategory, accountId, accountName, accountType, sharesDollarsPreference, investFullBalance, shareCompanyIdentifier, pendingTransfer, governmentTypeInformation, additionalPurchaseMinimumAmount, nameDisplay, additionalPurchaseEligible, currentBalance, fundType, purchaseGainCode, sellGainCode, accountClass);
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(R.id.container, frag);
        t.addToBackStack(null);
        t.commit();
    }

    @Override
    public void onInvestmentsOneTimeTransferBuyCustomResume() {
        // The list restores the screen's own title on resume, while the entry fragment supplies
        // its own title through the other resume callback; renderScreen sets no title.
        setToolbarTitle(getScreen().title);
    }

    // endregion

    // region Helpers

    private boolean isEnterDollarAmountShown() {
        // The container's current fragment decides which step is shown, so the check stays correct
        // after recreation without a separate flag.
        Fragment fg = getSupportFragmentManager().findFragmentById(R.id.container);
        return fg instanceof InvestmentsOneTimeTransferBuyCustomEnterDollarAmountFragment;
    }

    // endregion
}
