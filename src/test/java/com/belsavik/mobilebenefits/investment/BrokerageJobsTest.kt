/*
 * Checks the investment view models without any screens. Before each test, signIn signs in against
 * the back end, builds the request headers and a Retrofit builder provider, and gets
 * InvestmentModule's map of view model providers, seeded with a saved instrument symbol. Each test
 * takes a view model from that map and observes its LiveData. It then polls the main looper until
 * a Content state or the expected purchase state appears. The back end's brokerage answers the
 * requests, and buyDeniedThenPlaced also reads it directly to check the resulting position.
 */
package com.belsavik.mobilebenefits.investment

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.auth3.BackEndSignIn
import app.auth3.StartupBundleHolder
import app.auth4.RequestHeaderProvider
import app.auth4.WelrorelProtectionProvider
import app.di.NetworkModule
import app.model.document.DocumentType
import app.trade.PurchaseState
import backend.BackEnd
import com.belsavik.mobilebenefits.investment.di.InvestmentModule
import com.belsavik.mobilebenefits.investment.model.dto.brokerage.Holding
import com.belsavik.mobilebenefits.investment.model.dto.instrumentdetails.TransactionRestriction
import com.belsavik.mobilebenefits.investment.model.dto.trade.TradeValidationErrorReason
import com.belsavik.mobilebenefits.investment.viewmodel.brokerage.positions.BrokeragePositionsViewModel
import com.belsavik.mobilebenefits.investment.viewmodel.documents.InvestmentDocumentsViewModel
import com.belsavik.mobilebenefits.investment.viewmodel.instrumentdetails.InstrumentDetailsViewModel
import com.belsavik.mobilebenefits.investment.viewmodel.trade.BuyInstrumentViewModel
import java.time.LocalDate
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import portfolio.PortfolioSummary
import state.UiState
import statements.NoDocumentsInRange
import statements.StatementData

/**
 * The rules under the brokerage jobs (breakdown, a halted instrument, buy denials, documents'
 * filters) through the view models as InvestmentModule creates them, signed in against the back
 * end with its brokerage stand-in; BrokerageScreensTest runs the jobs through the screens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BrokerageJobsTest {

    /**
     * Keyed by view model class; viewModel() casts what each provider's get() returns.
     */
    private lateinit var viewModels: Map<Class<*>, Provider<ViewModel>>
    private lateinit var retrofit: Provider<Retrofit.Builder>
    private lateinit var headers: RequestHeaderProvider

    /**
     * Runs before every test, so every test starts signed in, with new providers and new view
     * models.
     */
    @Before
    fun signIn() {
        val app = BackEndSignIn(RuntimeEnvironment.getApplication())
        // Signing in has to come first, because its tokens and preferences feed the header
        // provider built next.
        app.signIn()
        headers = RequestHeaderProvider(WelrorelProtectionProvider(app.context) { app.settings.getSetting(it) },
            app.tokens, app.preferences, RequestHeaderProvider.UserAgentInfo("20.6.0", "Make", "Model", "15"))
        val welrorel = WelrorelProtectionProvider(app.context) { app.settings.getSetting(it) }
        // Wrapped in a Provider so that InvestmentModule can create a builder whenever it asks for
        // one.
        retrofit = Provider { NetworkModule.createRetrofitBuilder(app.context, StartupBundleHolder(app.preferences), welrorel) }
        // The saved state carries KEY_INSTRUMENT_SYMBOL, which is how haltedInstrumentDetails gets
        // an instrument without loading one itself. The headers Provider always returns the same
        // instance.
        viewModels = InvestmentModule.viewModelProviders(retrofit, Provider { headers },
            SavedStateHandle(mapOf("KEY_INSTRUMENT_SYMBOL" to "HLT")))
    }

    /**
     * The cast is unchecked. A class that is missing from the map makes getValue throw.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : ViewModel> viewModel(type: Class<T>): T = viewModels.getValue(type).get() as T

    /** Runs the main looper until the value passes the check (the requests answer on other threads). */
    private fun <T> await(read: () -> T?, check: (T?) -> Boolean): T? {
        // At most fifteen seconds. Each round idles the main looper so that posted results reach
        // the LiveData, then sleeps 20 ms to let request threads progress.
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val value = read()
            if (check(value)) return value
            Thread.sleep(20)
        }
        // The value is read once more for the message, so the failure shows the last state seen.
        throw AssertionError("Timed out; last value: ${read()}")
    }

    private fun content(liveData: LiveData<UiState>): Any? {
        // The empty observer keeps the LiveData active, because a LiveData with no observers is
        // inactive.
        liveData.observeForever { }
        // Returns the Content's data. A state that never becomes Content ends in the timeout, and
        // the cast only runs on Content.
        return (await({ liveData.value }) { it is UiState.Content } as UiState.Content).data
    }

    /** The holdings and the portfolio breakdown come from one positions request. */
    @Test
    fun holdingsAndBreakdown() {
        val positions = viewModel(BrokeragePositionsViewModel::class.java)
        @Suppress("UNCHECKED_CAST")
        val holdings = content(positions.holdingsState) as List<Holding>
        // Compared as a set, so the order of the holdings doesn't matter.
        assertEquals(setOf("AAPL", "VTI", "KO"), holdings.map { it.symbol }.toSet())
        val summary = content(positions.portfolioSummaryState) as PortfolioSummary
        assertEquals(3, summary.count)
        // The three percentages must add up to 100 within 0.05, which allows for per-holding
        // rounding. A null percentage fails at the !!.
        assertEquals(100.0, summary.holdings.sumOf { it.percentAgainstAccount!! }, 0.05)
    }

    /** A halted instrument's details carry its restriction. */
    @Test
    fun haltedInstrumentDetails() {
        val details = content(viewModel(InstrumentDetailsViewModel::class.java).state) as InstrumentDetailsViewModel.InstrumentDetailsOverview
        assertEquals(TransactionRestriction.HaltedSecurity, details.details.transactionRestriction)
    }

    /** A denial carries its reason; a valid amount goes to review and the buy changes the position. */
    @Test
    fun buyDeniedThenPlaced() {
        val buy = viewModel(BuyInstrumentViewModel::class.java)
        // The loaded symbol is MSFT, not the HLT in the saved state.
        buy.loadInstrumentDetails("MSFT")
        buy.overview.observeForever { }
        // Amounts are entered only after the overview has reached Content.
        await({ buy.overview.value }) { it is UiState.Content }
        // An amount of a million must be denied for low purchasing power.
        buy.updateAmounts(1_000_000.0, 1.0)
        val denied = await({ buy.purchaseState.value }) { it is PurchaseState.TradeDenied } as PurchaseState.TradeDenied
        assertEquals(TradeValidationErrorReason.PurchasingPowerLow, denied.validationError?.validationReason)

        // A smaller amount has to move the state from the denial to ReviewTrade before the buy is
        // placed.
        buy.updateAmounts(100.0, 0.2)
        await({ buy.purchaseState.value }) { it == PurchaseState.ReviewTrade }
        buy.buyInstrument(100.0)
        await({ buy.purchaseState.value }) { it == PurchaseState.TradeSuccess }
        // The quantity times 410.0 must lie within 40 of 100, which means a quantity between about
        // 0.146 and 0.341.
        assertEquals(100.0, BackEnd.brokerage().quantity("MSFT") * 410.0, 40.0)
    }

    /** Statements by type and date range, and the disclosures. */
    @Test
    fun documents() {
        val documents = viewModel(InvestmentDocumentsViewModel::class.java)
        // The type is set before content() starts observing, so the Content it returns is already
        // filtered to trade confirmations.
        documents.setDocumentType(DocumentType.TradeConfirmation)
        val confirmations = content(documents.statementsState) as StatementData
        assertTrue(confirmations.statements.all { it.displayName!!.startsWith("Trade Confirmation") })
        // A one-month range with no statements makes the data the NoDocumentsInRange value rather
        // than an empty list.
        documents.setDateRange(LocalDate.of(2016, 1, 1), LocalDate.of(2016, 2, 1))
        await({ documents.statementsState.value }) { (it as? UiState.Content)?.data == NoDocumentsInRange }
        documents.loadDisclosures()
        // Disclosures load through their own state, separate from statements, and three are
        // expected.
        assertEquals(3, (content(documents.disclosuresState) as List<*>).size)
    }
}
