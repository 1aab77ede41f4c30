/*
 * Tests that a server-described form, parsed from JSON into a Screen, is drawn as rows by
 * ScreenListAdapter, and that values entered through those rows reach the screen's form. Each test
 * builds a bare activity with the app theme and parses the shared JSON, sometimes changed by
 * string replacement first. It passes the lists to the adapter and gets each row from getView with
 * a ListView as parent. It then types, ticks or confirms date dialogs on the row views. Results
 * are checked on the views themselves, on the parsed model, or in the form bytes. One test changes
 * the process-wide default time zone and restores it in a finally block.
 */
package app.rows

import android.app.Activity
import android.app.Application
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import app.auth3.SharedPreferencesManager
import app.auth3.StartupBundleHolder
import app.auth3.ThemeColorizer
import app.core.ResourceIds
import com.belsavik.mobilebenefits.R
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItem
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceQuery
import com.google.android.material.textfield.TextInputEditText
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.util.TimeZone

/**
 * A server-driven form screen drawn by ScreenListAdapter (one ScreenListItemAdapter per list): each kind
 * of row becomes views from the layouts, and what is typed, ticked and picked is read back into the
 * screen's form.
 */
// Routing and rows need nothing of the application, so the manifest's application is not started.
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class ScreenRowsTest {

    /**
     * Two lists, five items in the first and two in the second. A dollar sign followed by a digit
     * is not a Kotlin template, so amounts such as $1,250.00 stay literal in this raw string.
     */
    private val json = """
        {"Content":"ClaimOptions","Title":"New claim","Lists":[
          {"Content":"ClaimOptions","Title":"Claim","ListItems":[
            {"Content":"ClaimOptionsBalance","Lines":[{"Name":"Available","Value":"$1,250.00"}]},
            {"Content":"ClaimOptionDescription","Lines":[{"Name":"Description"}],
             "Input":{"Style":"TextField","Required":true,"Title":"Description","TextField":{"Format":"Text","Hint":"Description","MaxLength":100}}},
            {"Content":"ClaimOptionAmount","Lines":[{"Name":"Amount"}],
             "Input":{"Style":"TextField","Required":true,"Title":"Amount","TextField":{"Format":"Currency","Hint":"Amount","MaxLength":10}}},
            {"Content":"ClaimOptionDateOfService","Lines":[{"Name":"Date of service"}],
             "Input":{"Style":"DatePicker","Required":true,"Title":"Date of service","DatePicker":{"DefaultValue":"2025-03-05"}}},
            {"Content":"ClaimOptionCategory","Lines":[{"Name":"Category"}],
             "Input":{"Style":"Chooser","Required":true,"Title":"Category","Chooser":{"ValueSet":{"Style":"SingleChoice",
               "Values":[{"Name":"Vision","Data":"V","Selected":true},{"Name":"Dental","Data":"D","Selected":false}]}}}}]},
          {"Content":"ClaimOptionsCare","ListItems":[
            {"Content":"ClaimOptionAgree","Input":{"Style":"Checkbox","Required":true,"Title":"I confirm this claim","Checkbox":{"Checked":false}}},
            {"Content":"ClaimOptionDependentCare","Input":{"Style":"ClaimAmountByExpense","Required":true,"Title":"Care",
             "ClaimAmountByExpense":{"StartDateName":"From","StartDateRequired":true,"StartDateDefaultDisplayString":"Choose",
               "EndDateName":"To","EndDateRequired":true,"EndDateDefaultDisplayString":"Choose",
               "CategoryAndTypeName":"Care type","CategoryAndTypeRequired":true,"CategoryAndTypeDefaultDisplayString":"Choose",
               "CategoryAndTypeInput":{"ValueSet":{"Style":"SingleChoice","Values":[{"Name":"Day care","Data":"DC","AdditionalData":40.0}]}},
               "AmountInput":{"Format":"Currency","DefaultValue":"$0.00"}}}}]}]}
    """

    @Test
    fun rowsAreDrawnFromTheLayoutsAndTheEnteredValuesReachTheForm() {
        // The activity is only built, not taken through onCreate; it serves as the context and
        // theme holder for the views.
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        // The theme must be set before any row is inflated, because the views read their styled
        // attributes from the context at that point.
        activity.setTheme(R.style.AppTheme)
        // failOnUnknown makes parsing throw on any JSON key that Screen does not model, so the
        // test fails instead of silently dropping a field.
        val screen = Moshi.Builder().build().adapter(Screen::class.java).failOnUnknown().fromJson(json)!!
        val adapter = ScreenListAdapter(activity, ThemeColorizer(StartupBundleHolder(SharedPreferencesManager.getInstance(activity))))
        adapter.handleResults(activity, screen.lists)
        val listView = ListView(activity).apply { this.adapter = adapter }

        // Two headers and seven rows; each row is built by the builder of its kind.
        assertEquals(9, adapter.count)
        // Rows are keyed by content, and headers by position. Headers sit at positions 0 and 6:
        // the second list's header follows the first list's five items.
        val rows = (0 until adapter.count).associate { position ->
            val item = adapter.getItem(position)
            (if (item is ListItem) item.content else "header$position") to adapter.getView(position, null, listView)
        }
        assertEquals("Claim", (rows["header0"] as TextView).text.toString())
        // texts gathers only visible TextViews, so a label that is present but hidden would not
        // count.
        assertTrue(texts(rows["ClaimOptionsBalance"]!!).containsAll(listOf("Available", "$1,250.00")))
        assertTrue(texts(rows["ClaimOptionDateOfService"]!!).any { it.startsWith("Date of service") })
        assertTrue(texts(rows["ClaimOptionCategory"]!!).contains("Vision"))

        find(rows["ClaimOptionDescription"]!!, TextInputEditText::class.java).setText("Eyeglasses")
        val amount = find(rows["ClaimOptionAmount"]!!, TextInputEditText::class.java)
        // The currency field reads the digits as cents: 15000 becomes $150.00.
        amount.setText("15000")
        assertEquals("$150.00", amount.text.toString())
        // The box starts unchecked in the JSON, so one click ticks it.
        find(rows["ClaimOptionAgree"]!!, CheckBox::class.java).performClick()
        // Months are zero-based in DatePickerDialog, so 2025, 2, 3 is 3 March 2025, and the form
        // expects 2025-03-03.
        pickDate(rows["ClaimOptionDependentCare"]!!, ResourceIds.C5, 2025, 2, 3)
        pickDate(rows["ClaimOptionDependentCare"]!!, ResourceIds.B5, 2025, 2, 7)

        // The screen's form, as it is posted, carries the typed text, the tick and both dates.
        val form = String(screen.screenAsFormByteArray)
        assertTrue(form, form.contains("Eyeglasses"))
        // The dollar sign is not required here, only the number.
        assertTrue(form.contains("150.00"))
        // The tick is checked on the parsed model rather than by searching the form text.
        assertTrue(ResourceQuery.getFirstListItem("ClaimOptionAgree", screen).input.checkbox.isChecked)
        assertTrue(form, form.contains("2025-03-03") && form.contains("2025-03-07"))
    }

    @Test
    fun careAmountCountsEveryDayOfAWeekWithTheSpringClockChange() {
        val zone = TimeZone.getDefault()
        // New York clocks go forward on 9 March 2025, so the picked week contains a 23-hour day.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            val activity = Robolectric.buildActivity(Activity::class.java).get()
            activity.setTheme(R.style.AppTheme)
            // The replacement makes the category a preselected entry holding a nested, preselected
            // Day care choice at 40.0. A category is therefore chosen without opening a dialog.
            val careChosen = json.replace(
                """{"Name":"Day care","Data":"DC","AdditionalData":40.0}""",
                """{"Name":"Care","Data":"C","Selected":true,"ValueSet":{"Style":"SingleChoice","Values":[{"Name":"Day care","Data":"DC","AdditionalData":40.0,"Selected":true}]}}""")
            val screen = Moshi.Builder().build().adapter(Screen::class.java).failOnUnknown().fromJson(careChosen)!!
            val adapter = ScreenListAdapter(activity, ThemeColorizer(StartupBundleHolder(SharedPreferencesManager.getInstance(activity))))
            adapter.handleResults(activity, screen.lists)
            val listView = ListView(activity).apply { this.adapter = adapter }
            // first throws NoSuchElementException if no row has this content.
            val care = (0 until adapter.count).first { (adapter.getItem(it) as? ListItem)?.content == "ClaimOptionDependentCare" }
            val row = adapter.getView(care, null, listView)

            // Monday 3 March to Monday 10 March 2025 is eight days of care at $40, although the
            // clocks go forward on the 9th.
            pickDate(row, ResourceIds.C5, 2025, 2, 3)
            // 3 to 10 March counted inclusively is 8 days, and 8 × 40 = 320. Counting whole days
            // from elapsed milliseconds would come one hour short because of the lost hour.
            pickDate(row, ResourceIds.B5, 2025, 2, 10)

            val form = String(screen.screenAsFormByteArray)
            assertTrue(form, form.contains("320.00"))
        } finally {
            // Restored in finally so that a failed assertion does not leave later tests in the New
            // York zone.
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun integerFieldKeepsAPartialEntryBelowTheMinimumAndClampsAboveTheMaximum() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        activity.setTheme(R.style.AppTheme)
        // Only the description item's field matches the replaced text. It becomes an integer field
        // with a 12 to 600 range.
        val months = json.replace("\"Format\":\"Text\",\"Hint\":\"Description\"", "\"Format\":\"Integer\",\"MinValue\":12,\"MaxValue\":600,\"Hint\":\"Months\"")
        val screen = Moshi.Builder().build().adapter(Screen::class.java).failOnUnknown().fromJson(months)!!
        val adapter = ScreenListAdapter(activity, ThemeColorizer(StartupBundleHolder(SharedPreferencesManager.getInstance(activity))))
        adapter.handleResults(activity, screen.lists)
        val row = (0 until adapter.count).first { (adapter.getItem(it) as? ListItem)?.content == "ClaimOptionDescription" }
        val field = find(adapter.getView(row, null, ListView(activity).apply { this.adapter = adapter }), TextInputEditText::class.java)

        // "24" is typed a digit at a time; "2400" is over the maximum.
        field.setText("2")
        // "2" alone is below the minimum of 12 but is kept, so "24" can be typed a digit at a
        // time.
        field.append("4")
        assertEquals("24", field.text.toString())
        // "2400" exceeds 600 and is replaced by the maximum.
        field.append("00")
        assertEquals("600", field.text.toString())
    }

    /**
     * Clicks the view with the given id, then takes the newest dialog Robolectric has recorded and
     * expects it to be a DatePickerDialog. It sets the date (month zero-based) and presses OK.
     * Idling the main looper runs any work posted by the dialog before the caller reads the form.
     */
    private fun pickDate(row: View, layoutId: Int, year: Int, month: Int, day: Int) {
        row.findViewById<View>(layoutId)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        dialog.updateDate(year, month, day)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Depth-first and in child order. A ViewGroup is searched even when hidden, because visibility
     * is tested only on TextViews, which include edit fields.
     */
    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else if (view is TextView && view.visibility == View.VISIBLE) listOf(view.text.toString()) else emptyList()

    /**
     * Returns the first view of the type in depth-first order. Because runCatching is inline, the
     * return inside it leaves find with the match. The runCatching discards the
     * NoSuchElementException from subtrees that have none. Throws only when the whole tree lacks a
     * match.
     */
    private fun <T : View> find(view: View, type: Class<T>): T {
        if (type.isInstance(view)) return type.cast(view)!!
        if (view is ViewGroup) for (i in 0 until view.childCount) {
            runCatching { return find(view.getChildAt(i), type) }
        }
        throw NoSuchElementException(type.simpleName)
    }
}
