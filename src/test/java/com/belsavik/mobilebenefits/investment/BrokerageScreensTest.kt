package com.belsavik.mobilebenefits.investment

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.R as MaterialR
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.core.ResourceIds
import app.core.ViewIds
import backend.BackEnd
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import com.belsavik.mobilebenefits.R
import com.belsavik.mobilebenefits.activity.InvestmentsDashboardActivity
import com.belsavik.mobilebenefits.presentation.screen.highlights.HighlightsActivity
import com.belsavik.mobilebenefits.investment.view.brokerage.BrokerageActivity
import com.belsavik.mobilebenefits.investment.view.brokerage.activity.BrokerageAllActivitiesActivity
import com.belsavik.mobilebenefits.investment.view.brokerage.activity.BrokerageAllActivitiesFragment
import com.belsavik.mobilebenefits.investment.view.brokerage.activity.OrderDetailsBottomSheet
import com.belsavik.mobilebenefits.investment.view.brokerage.activity.StaticTextActivity
import com.belsavik.mobilebenefits.investment.view.brokerage.holdings.BrokerageHoldingsFragment
import com.belsavik.mobilebenefits.investment.view.documents.InvestmentDocumentsActivity
import com.belsavik.mobilebenefits.investment.view.explore.ExploreActivity
import com.belsavik.mobilebenefits.investment.view.instrumentdetails.InstrumentDetailsActivity
import com.belsavik.mobilebenefits.investment.view.instrumentdetails.InstrumentDetailsTradeButtonsFragment
import com.belsavik.mobilebenefits.investment.view.trade.BuyInstrumentBottomSheetFragment
import com.belsavik.mobilebenefits.investment.view.trade.SellInstrumentBottomSheetFragment
import com.belsavik.mobilebenefits.investment.viewmodel.explore.ExploreViewModel
import com.belsavik.mobilebenefits.view.charts.AreaChartView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import screens.SignedInApp
import state.UiState
import stubs.brokerage.BrokerageBackEnd

/**
 * The brokerage screens from the app's start: the login against the back end, home, the
 * investments dashboard's brokerage card, the overview it opens and the screens that lead on from
 * it, against the back end's brokerage stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w411dp-h891dp")
class BrokerageScreensTest {

    /**
     * The masked account, the holdings and breakdown, the recent activity; all activity's
     * second page, an order's details, a search and a status filter that together match nothing,
     * then (after a reset each) a type filter and a date range from the date buttons' pickers.
     */
    @Test
    fun overviewHoldingsAndActivity() {
        val brokerage = brokerage()
        val number = BrokerageBackEnd.ACCOUNT_NUMBER
        waitForText(brokerage, "X" + number.takeLast(4))
        waitForText(brokerage, "Vanguard Total Stock Market ETF")
        waitForText(brokerage, "Buy KO")
        // The holdings' sort control and an option of its sheet, by their labels: by symbol.
        SignedInApp.click(brokerage, "Sort")
        find(ShadowDialog.getLatestDialog().window!!.decorView, "Symbol")!!.performClick()
        val holdings = await { fragment(brokerage, BrokerageHoldingsFragment::class.java)?.requireView()?.findViewById<RecyclerView>(R.id.holdingsList) }
        await({ texts(holdings) }) { texts(holdings).takeIf { it.indexOf("\"AAPL\"") in 0 until it.indexOf("\"KO\"") && it.indexOf("\"KO\"") < it.indexOf("\"VTI\"") } }

        // A hundred older buys put the first buy (AAPL) on the second page of all activity.
        repeat(100) { BackEnd.brokerage().buyAt(LocalDate.now().minusDays(30).atTime(9, 0).plusMinutes(it.toLong()), "KO", 1.0) }

        SignedInApp.click(brokerage, "View all")
        val all = next(brokerage)
        assertEquals(BrokerageAllActivitiesActivity::class.java, all.javaClass)
        val list = await { all.findViewById<RecyclerView>(ResourceIds.listRecyclerView)?.takeIf { it.childCount > 0 } }
        await({ texts(list) }) { list.scrollToPosition(list.adapter!!.itemCount - 1); find(list, "Buy AAPL $1,000.00") }
        SignedInApp.click(all, "Buy AAPL $1,000.00")
        waitForText(all, "Apple Inc.")

        await { all.findViewById<SearchView>(ResourceIds.searchItem) }.setQuery("apple", true)
        await({ texts(list) }) { texts(list).takeIf { it.contains("Buy AAPL") && !it.contains("Buy KO") } }
        all.findViewById<View>(ViewIds.statusFilterButton)!!.performClick()
        choose("Canceled")
        waitForText(all, all.getString(R.string.activity_no_matches))

        // The empty state's reset, then the type filter: only the dividend is left.
        all.findViewById<View>(ResourceIds.listButton)!!.performClick()
        all.findViewById<View>(ViewIds.transactionTypeFilterButton)!!.performClick()
        choose("Dividend")
        await({ texts(list) }) { texts(list).takeIf { it.contains("Dividend VTI") && !it.contains("Buy ") } }

        // The footer's reset shows the hundred buys again (at the list's top); a start date after
        // them leaves them out, an end date before the last buys leaves those out too.
        all.findViewById<View>(ViewIds.transactionFilterPrimaryButton)!!.performClick()
        await({ texts(list) }) { list.scrollToPosition(0); texts(list).takeIf { it.contains("Buy KO $1.00") && it.contains("Buy MSFT") } }
        pickDate(all, ViewIds.dateFilterButton, LocalDate.now().minusDays(25))
        await({ texts(list) }) { list.scrollToPosition(0); texts(list).takeIf { it.contains("Buy VTI") && !it.contains("Buy KO $1.00") } }
        pickDate(all, R.id.secondDateFilterButton, LocalDate.now().minusDays(5))
        await({ texts(list) }) { list.scrollToPosition(0); texts(list).takeIf { it.contains("Dividend VTI") && !it.contains("Buy KO") && !it.contains("MSFT") } }
    }

    /** All activity shows one list after a rotation, not the restored one under a new one. */
    @Test
    fun allActivityAfterRotation() {
        val brokerage = brokerage()
        waitForText(brokerage, "Buy KO")
        SignedInApp.click(brokerage, "View all")
        val intent = await { shadowOf(brokerage).nextStartedActivity }
        val controller = Robolectric.buildActivity(BrokerageAllActivitiesActivity::class.java, intent).setup().visible()
        await { controller.get().findViewById<RecyclerView>(ResourceIds.listRecyclerView)?.takeIf { it.childCount > 0 } }
        controller.recreate()
        val all = controller.get()
        await { all.findViewById<RecyclerView>(ResourceIds.listRecyclerView)?.takeIf { it.childCount > 0 } }
        assertEquals(1, all.supportFragmentManager.fragments.count { it is BrokerageAllActivitiesFragment })
    }

    /** An order's details sheet open at a rotation closes, over the activity list. */
    @Test
    fun orderDetailsAfterRotation() {
        val brokerage = brokerage()
        waitForText(brokerage, "Buy KO")
        SignedInApp.click(brokerage, "View all")
        val controller = Robolectric.buildActivity(BrokerageAllActivitiesActivity::class.java, await { shadowOf(brokerage).nextStartedActivity }).setup().visible()
        val list = await { controller.get().findViewById<RecyclerView>(ResourceIds.listRecyclerView)?.takeIf { it.childCount > 0 } }
        var row = await { find(list, "Buy KO") }
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        waitForText(controller.get(), "Coca-Cola Company")
        controller.recreate()
        await { controller.get().findViewById<RecyclerView>(ResourceIds.listRecyclerView)?.takeIf { it.childCount > 0 } }
        assertEquals(0, controller.get().supportFragmentManager.fragments.count { it is OrderDetailsBottomSheet })
    }

    /** A buy or sell sheet open at a rotation closes; the button opens a new one. */
    @Test
    fun tradeSheetsAfterRotation() {
        val controller = holdingController(brokerage(), "VTI")
        for ((button, sheet, view) in listOf(
            Triple("Buy", BuyInstrumentBottomSheetFragment::class.java, ResourceIds.currencyButton),
            Triple("Sell", SellInstrumentBottomSheetFragment::class.java, ResourceIds.formButton))) {
            SignedInApp.click(controller.get(), button)
            await { dialogView(controller.get(), view) }
            controller.recreate()
            await { fragment(controller.get(), InstrumentDetailsTradeButtonsFragment::class.java) }
            assertEquals(0, controller.get().supportFragmentManager.fragments.count { sheet.isInstance(it) })
            SignedInApp.click(controller.get(), button)
            await { dialogView(controller.get(), view) }
            controller.get().supportFragmentManager.fragments.filterIsInstance<DialogFragment>().forEach { it.dismissNow() }
        }
    }

    /**
     * A holding's details (its cost basis info) and its chart's ranges, a buy that changes the position
     * (its disclosure page), a same-day sale of shares (the trade-denied screen's day-trade page,
     * then confirmed), and the details' day-trade banner page.
     */
    @Test
    fun buyThenSellSameDay() {
        val brokerage = brokerage()
        val details = holding(brokerage, "AAPL")
        waitForText(details, "Designs and sells phones")
        val costInfo = (waitForText(details, "Cost basis").parent as ViewGroup).getChildAt(0)
        assertEquals(true, costInfo.width > 0 && costInfo.height > 0)
        assertEquals(View.GONE, (waitForText(details, "Market value").parent as ViewGroup).getChildAt(0).visibility)
        costInfo.performClick()
        await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { find(it.window!!.decorView, "The total amount paid") } }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val chart = details.findViewById<AreaChartView>(ResourceIds.area_chart)!!
        val points = AreaChartView::class.java.getDeclaredField("values").apply { isAccessible = true }
        await { (points.get(chart) as List<*>).size.takeIf { it == 7 } }
        details.findViewById<View>(ResourceIds.btn_all)!!.performClick()
        await { (points.get(chart) as List<*>).size.takeIf { it == 60 } }
        val before = BackEnd.brokerage().quantity("AAPL")

        SignedInApp.click(details, "Buy")
        val sheet = await { dialogView(details, ResourceIds.currencyButton) }
        sheet.findViewById<TextView>(ResourceIds.amountInput)!!.text = "2500"
        val disclosure = sheet.findViewById<TextView>(ResourceIds.inputLabel)!!
        val text = disclosure.text as Spanned
        text.getSpans(0, text.length, ClickableSpan::class.java)[0].onClick(disclosure)
        waitForText(next(details), details.getString(R.string.mb_brokerage_trading_riskyinvestment_header))
        sheet.findViewById<View>(ResourceIds.currencyButton)!!.performClick()
        await { dialogView(details, ResourceIds.gridButton) }.findViewById<View>(ResourceIds.gridButton)!!.performClick()
        val bought = await { BackEnd.brokerage().quantity("AAPL").takeIf { it > before } }

        SignedInApp.click(details, "Sell")
        val sell = await { dialogView(details, ResourceIds.formTabs) }
        sell.findViewById<TabLayout>(ResourceIds.formTabs)!!.getTabAt(1)!!.select()
        sell.findViewById<TextView>(ResourceIds.formFourthInput)!!.text = "1"
        find(sell, "Review")!!.performClick()
        await { dialogView(details, ResourceIds.panelTitle) }.findViewById<View>(ResourceIds.panelTitle)!!.performClick()
        waitForText(next(details), "day trade")
        dialogView(details, ResourceIds.leftImage)!!.findViewById<View>(ResourceIds.leftImage)!!.performClick()
        await { dialogView(details, ResourceIds.actionButton) }.findViewById<View>(ResourceIds.actionButton)!!.performClick()
        await { (bought - BackEnd.brokerage().quantity("AAPL")).takeIf { it > 0.999 } }

        val again = holding(brokerage, "AAPL")
        await { again.findViewById<View>(ViewIds.infoRowTitleText)?.takeIf { it.isShown } }.performClick()
        waitForText(next(again), "Day trades in the last five business days: 1.")
    }

    /** Selling nearly all of a holding by amount prompts to sell all, which sells every share. */
    @Test
    fun sellAllByAmount() {
        val details = holding(brokerage(), "VTI")
        SignedInApp.click(details, "Sell")
        val sell = await { dialogView(details, ResourceIds.formButton) }
        val held = await { sell.findViewById<TextView>(ResourceIds.subText)!!.text.toString().removePrefix("$").replace(",", "").toDoubleOrNull() }
        sell.findViewById<TextView>(ResourceIds.formCurrencyInput)!!.text = "%.2f".format(held * 0.99)
        find(sell, "Review")!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirmDollarsButton)!!.performClick()
        await { dialogView(details, ResourceIds.actionButton) }.findViewById<View>(ResourceIds.actionButton)!!.performClick()
        await { BackEnd.brokerage().quantity("VTI").takeIf { it == 0.0 } }
    }

    /**
     * Explore's predictions, the results of the query they offer, sorted and filtered,
     * the recent searches page; the documents' trade confirmations, a disclosure's link.
     */
    @Test
    fun exploreAndDocuments() {
        val brokerage = brokerage()
        SignedInApp.click(brokerage, "Explore")
        val explore = next(brokerage)
        assertEquals(ExploreActivity::class.java, explore.javaClass)
        val search = explore.findViewById<SearchView>(R.id.explore_search_view)!!
        // Typing before the feed has loaded would be replaced by the blank query the loaded feed sets.
        await { ViewModelProvider(explore as ExploreActivity)[ExploreViewModel::class.java].suggestions.value as? UiState.Content }
        search.setQuery("cor", false)
        waitForText(explore, "MSFT - Microsoft Corporation")
        SignedInApp.click(explore, "MSFT - Microsoft Corporation")
        assertEquals("MSFT", await { shadowOf(explore).nextStartedActivity }.getStringExtra("KEY_INSTRUMENT_SYMBOL"))
        explore.findViewById<RecyclerView>(R.id.explore_predictive_search)!!.getChildAt(0).performClick()
        val results = await { explore.findViewById<RecyclerView>(ResourceIds.panelRecyclerView)?.takeIf { it.isShown && it.childCount == 2 } }
        await({ texts(results) }) { find(results.getChildAt(0), "Halted Holdings") }
        explore.findViewById<View>(ViewIds.sortButton)!!.performClick()
        choose(explore.getString(R.string.priceDescendingSubtitle))
        await({ texts(results) }) { find(results.getChildAt(0), "Microsoft Corporation") }
        explore.findViewById<View>(ViewIds.unavailableButton)!!.performClick()
        await({ texts(results) }) { results.takeIf { it.childCount == 1 && find(it, "Halted") == null } }
        search.setQuery("", false)
        assertEquals(true, explore.findViewById<View>(R.id.explore_recent_searches)!!.isShown)

        SignedInApp.click(brokerage, "Documents")
        val documents = next(brokerage)
        assertEquals(InvestmentDocumentsActivity::class.java, documents.javaClass)
        waitForText(documents, "Trade Confirmation KO")
        documents.findViewById<TabLayout>(ResourceIds.tabs_pager_tabs)!!.getTabAt(1)!!.select()
        SignedInApp.click(documents, "Customer Agreement")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("https://www.example.com/disclosures/customer-agreement", await { shadowOf(documents).nextStartedActivity }.dataString)
    }

    /** From the launcher: login, home's "Investments", the dashboard's brokerage card button: the overview. */
    private fun brokerage(): Activity {
        val home = SignedInApp.start()
        waitForText(home, "Investments")
        SignedInApp.click(home, "Investments")
        val dashboard = next(home)
        assertEquals(InvestmentsDashboardActivity::class.java, dashboard.javaClass)
        waitForText(dashboard, BrokerageBackEnd.ACCOUNT_NUMBER)
        dashboard.findViewById<View>(ResourceIds.brokerage_manage_button)!!.performClick()
        val brokerage = next(dashboard)
        assertEquals(BrokerageActivity::class.java, brokerage.javaClass)
        return brokerage
    }

    /** Taps the holding's row in the holdings list: the instrument's details. */
    private fun holding(brokerage: Activity, symbol: String): Activity {
        val list = await {
            fragment(brokerage, BrokerageHoldingsFragment::class.java)?.requireView()
                ?.findViewById<RecyclerView>(R.id.holdingsList)?.takeIf { it.childCount > 0 }
        }
        (0 until list.childCount).map { list.getChildAt(it) }.first { find(it, symbol) != null }.performClick()
        val details = next(brokerage)
        assertEquals(InstrumentDetailsActivity::class.java, details.javaClass)
        return details
    }

    /** Taps the holding's row in the holdings list: the instrument's details, under a controller that can rotate it. */
    private fun holdingController(brokerage: Activity, symbol: String): ActivityController<InstrumentDetailsActivity> {
        val list = await {
            fragment(brokerage, BrokerageHoldingsFragment::class.java)?.requireView()
                ?.findViewById<RecyclerView>(R.id.holdingsList)?.takeIf { it.childCount > 0 }
        }
        (0 until list.childCount).map { list.getChildAt(it) }.first { find(it, symbol) != null }.performClick()
        return Robolectric.buildActivity(InstrumentDetailsActivity::class.java, await { shadowOf(brokerage).nextStartedActivity }).setup().visible()
    }

    /** Brings up the activity the screen started last (past the highlights over home), as the system would. */
    private fun next(from: Activity): Activity {
        val intent = await { shadowOf(from).nextStartedActivity?.takeIf { it.component?.className != HighlightsActivity::class.java.name } }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().visible().get()
    }

    /** Ticks the option in the options sheet a filter button opened, and applies it. */
    private fun choose(option: String) {
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        var row = await { find(sheet, option) }
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        find(sheet, "Done")!!.performClick()
    }

    /** Opens the date button's picker, types the date in its text input mode and confirms it. */
    private fun pickDate(activity: Activity, button: Int, date: LocalDate) {
        activity.findViewById<View>(button)!!.performClick()
        val picker = await { (activity as FragmentActivity).supportFragmentManager.findFragmentByTag("DatePicker") as? DialogFragment }
        val view = await { picker.dialog?.window?.decorView }
        view.findViewById<View>(MaterialR.id.mtrl_picker_header_toggle)!!.performClick()
        val input = await { view.findViewById<TextInputLayout>(MaterialR.id.mtrl_picker_text_input_date)?.editText }
        input.setText(date.format(DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US)))
        await { view.findViewById<View>(MaterialR.id.confirm_button)?.takeIf { it.isEnabled } }.performClick()
        await { picker.takeIf { it.dialog == null || !it.dialog!!.isShowing } }
    }

    private fun fragment(activity: Activity, type: Class<out Fragment>): Fragment? =
        (activity as FragmentActivity).supportFragmentManager.fragments.firstOrNull { type.isInstance(it) && it.view != null }

    /** The view of the shown dialog fragment (the trade sheets) that shows the view with the id. */
    private fun dialogView(activity: Activity, id: Int): View? =
        (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
            .mapNotNull { it.view }.firstOrNull { it.findViewById<View>(id)?.isShown == true }

    private fun waitForText(activity: Activity, text: String): View = await({ texts(activity.window.decorView) }) {
        find(activity.window.decorView, text) ?: (activity as FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<DialogFragment>().mapNotNull { it.dialog?.window?.decorView }.firstNotNullOfOrNull { find(it, text) }
    }

    private fun texts(view: View): String = when {
        view.visibility != View.VISIBLE -> ""
        view is TextView -> "\"${view.text}\" "
        view is ViewGroup -> (0 until view.childCount).joinToString("") { texts(view.getChildAt(it)) }
        else -> ""
    }

    /** The first shown text view that contains the text. */
    private fun find(view: View, text: String): View? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView && view.text.contains(text) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** Runs the main looper until the value is there (the requests answer on other threads). */
    private fun <T : Any> await(shown: () -> String = { "" }, read: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            // Idling past a frame lets the lists lay out their rows.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            read()?.takeIf { it != false }?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("Timed out waiting; shown: " + shown())
    }
}
