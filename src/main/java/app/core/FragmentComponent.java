/*
 * Collects into one abstract type the injector interfaces of the app's fragments and dialog
 * fragments, together with Hilt's FragmentComponent. These cover the investment transfer and
 * realign screens, the barcode screens, the account tabs and the brokerage portfolio parts. It
 * also carries Hilt's FragmentEntryPoint, through which fragments get default ViewModel factories,
 * and the builder entry point for components of views created inside a fragment. The type has no
 * members of its own: its whole content is the list of interfaces it implements.
 */
package app.core;

import com.belsavik.mobilebenefits.fragment.AcceptDocumentFragment_GeneratedInjector;
import com.belsavik.mobilebenefits.fragment.BaseFragment_GeneratedInjector;
import com.belsavik.mobilebenefits.fragment.DebitCardDetailsFragment_GeneratedInjector;
import com.belsavik.mobilebenefits.fragment.DebitCardLostStolenFragment_GeneratedInjector;
import com.belsavik.mobilebenefits.fragment.DebitCardsFragment_GeneratedInjector;
import com.belsavik.mobilebenefits.fragment.HomeFragment_GeneratedInjector;
import com.belsavik.mobilebenefits.fragment.HsaTransactionAccountsFragment_GeneratedInjector;
import com.belsavik.mobilebenefits.fragment.InvestmentsDashboardFragment_GeneratedInjector;
import com.belsavik.mobilebenefits.fragment.InvestmentsOneTimeTransferBuyCustomEnterDollarAmountFragment_GeneratedInjector;
import com.belsavik.mobilebenefits.fragment.InvestmentsOneTimeTransferSellCustomEnterDollarAmountFragment_GeneratedInjector;
import com.belsavik.mobilebenefits.fragment.InvestmentsRealignAndUpdateEnterPercentFragment_GeneratedInjector;
import com.belsavik.mobilebenefits.fragment.InvestmentsRealignEnterPercentFragment_GeneratedInjector;
import com.belsavik.mobilebenefits.fragment.InvestmentsSuccessFragment_GeneratedInjector;
import com.belsavik.mobilebenefits.fragment.InvestmentsTransferDollarToDollarBuyEnterDollarAmountFragment_GeneratedInjector;
import com.belsavik.mobilebenefits.fragment.InvestmentsTransferDollarToDollarSellEnterDollarAmountFragment_GeneratedInjector;
import com.belsavik.mobilebenefits.fragment.InvestmentsTransferDollarToPercentBuyEnterPercentFragment_GeneratedInjector;
import com.belsavik.mobilebenefits.fragment.InvestmentsTransferDollarToPercentSellEnterDollarAmountFragment_GeneratedInjector;
import com.belsavik.mobilebenefits.fragment.InvestmentsTransferPercentToPercentBuyEnterPercentFragment_GeneratedInjector;
import com.belsavik.mobilebenefits.fragment.InvestmentsTransferPercentToPercentSellEnterPercentFragment_GeneratedInjector;
import com.belsavik.mobilebenefits.fragment.PreLoginInfoFragment_GeneratedInjector;
import com.belsavik.mobilebenefits.fragment.ProfileFragment_GeneratedInjector;
import com.belsavik.mobilebenefits.fragment.ScreenBaseFragment_GeneratedInjector;
import com.belsavik.mobilebenefits.fragment.agreements.ViewAgreementDtoFragment_GeneratedInjector;
import com.belsavik.mobilebenefits.fragment.barcode.BarcodeManualEntryFragment_GeneratedInjector;
import com.belsavik.mobilebenefits.fragment.barcode.BarcodeScannerFragment_GeneratedInjector;
import com.belsavik.mobilebenefits.fragment.barcode.ProductEligibilityInfoFragment_GeneratedInjector;

import accounts.TransactionDetailsFragmentInjector;
import app.brokerage.activity.BrokerageRecentActivitiesComponent;
import holdings.BrokerageHoldingsComponent;
import portfolio.BrokeragePortfolioBreakdownComponent;
import portfolio.BrokeragePortfolioValueComponent;

/**
 * The interfaces fall into three groups. The first is the dialog injectors from the dialogs
 * package. The second is the fragment injectors whose names end in _GeneratedInjector or
 * FragmentInjector. The third is the brokerage component interfaces for recent activities,
 * holdings, portfolio breakdown and portfolio value. Every injector method from all of them lands
 * on this single type. So methods with the same name and parameters coming from two of these
 * interfaces must have compatible return types, as Java requires of any class implementing both.
 */
public abstract class FragmentComponent
        implements dialogs.AlertDialogFragmentInjector, dialogs.ConfirmDialogFragmentInjector, dialogs.PickerDialogFragmentInjector, AcceptDocumentFragment_GeneratedInjector, BaseFragment_GeneratedInjector, DebitCardDetailsFragment_GeneratedInjector,
                    DebitCardLostStolenFragment_GeneratedInjector, DebitCardsFragment_GeneratedInjector, HomeFragment_GeneratedInjector,
                    HsaTransactionAccountsFragment_GeneratedInjector, InvestmentsDashboardFragment_GeneratedInjector,
                    InvestmentsOneTimeTransferBuyCustomEnterDollarAmountFragment_GeneratedInjector,
                    InvestmentsOneTimeTransferSellCustomEnterDollarAmountFragment_GeneratedInjector,
                    InvestmentsRealignAndUpdateEnterPercentFragment_GeneratedInjector,
                    InvestmentsRealignEnterPercentFragment_GeneratedInjector,
                    InvestmentsSuccessFragment_GeneratedInjector,
                    InvestmentsTransferDollarToDollarBuyEnterDollarAmountFragment_GeneratedInjector,
                    InvestmentsTransferDollarToDollarSellEnterDollarAmountFragment_GeneratedInjector,
                    InvestmentsTransferDollarToPercentBuyEnterPercentFragment_GeneratedInjector,
                    InvestmentsTransferDollarToPercentSellEnterDollarAmountFragment_GeneratedInjector,
                    InvestmentsTransferPercentToPercentBuyEnterPercentFragment_GeneratedInjector,
                    InvestmentsTransferPercentToPercentSellEnterPercentFragment_GeneratedInjector, PreLoginInfoFragment_GeneratedInjector,
                    ProfileFragment_GeneratedInjector, ScreenBaseFragment_GeneratedInjector, ViewAgreementDtoFragment_GeneratedInjector,
                    BarcodeManualEntryFragment_GeneratedInjector, BarcodeScannerFragment_GeneratedInjector, ProductEligibilityInfoFragment_GeneratedInjector,
                    BrokerageRecentActivitiesComponent, BrokerageHoldingsComponent, BrokeragePortfolioBreakdownComponent, BrokeragePortfolioValueComponent,
                    expenses.ExpensesFragmentInjector, accounts.AccountSummaryFragmentInjector, accounts.BalanceFragmentInjector,
                    accounts.ContributionsFragmentInjector, accounts.DistributionsFragmentInjector, accounts.StatementsFragmentInjector,
                    accounts.TransactionsFragmentInjector, TransactionDetailsFragmentInjector, dagger.hilt.android.components.FragmentComponent,
                    dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint,
                    dagger.hilt.android.internal.managers.ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
