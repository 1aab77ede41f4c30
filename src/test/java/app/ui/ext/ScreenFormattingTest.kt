/*
 * Calls the formatting extensions, DateUtils and CalendarUtils directly with fixed inputs and
 * compares exact strings and day counts; no view or application state is involved.
 */
package app.ui.ext

import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The amounts, percentages and dates the investment and brokerage screens show.
 */
// Temporary: the manifest's application class MobileBenefits does not compile yet.
@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class ScreenFormattingTest {

    @Test
    fun amountsAndPercentagesAreTruncatedNotRounded() {
        Locale.setDefault(Locale.US)
        assertEquals("$1,234.50", 1234.5.formatCurrency())
        // 12.999 gives $12.99, not $13.00: digits past the second are cut off.
        assertEquals("$12.99", 12.999.formatCurrency())
        // Negative values are cut toward zero: -1.239 gives -1.23, not -1.24.
        assertEquals("-1.23", (-1.239).formatDecimal())
        assertEquals("12.99%", 12.999.formatPercent())
        // With true, a whole percentage drops its decimals; without it, 12.0 keeps two.
        assertEquals("12%", 12.0.formatPercent(true))
        assertEquals("12.00%", 12.0.formatPercent())
        // Compact form keeps two decimals after scaling: 1234 is 1.23K and 5,000,000 is 5.00M.
        assertEquals("1.23K", 1234.toCompactString())
        assertEquals("5.00M", 5_000_000L.toCompactString())
    }

    @Test
    fun serviceDatesAreShownAsMonthDayYear() {
        assertEquals("Mar 05, 2024", DateUtils.formatDisplayDate("2024-03-05T10:15:00"))
        assertEquals("Mar 05, 2024", DateUtils.formatDisplayDate("2024-03-05"))
        assertEquals("", DateUtils.formatDisplayDate("not a date"))
        // reformatDate drops the day's leading zero where formatDisplayDate keeps it.
        assertEquals("Mar 5, 2024", "2024-03-05".reformatDate())
        // A date picked in the material picker (UTC midnight) stays on its day.
        val picked = DateUtils.parseToMillis("2024-03-05T00:00:00")!!
        assertEquals("03/05/2024", picked.toZonedDateTime().format("MM/dd/yyyy"))
    }

    @Test
    fun daysBetweenCountsCalendarDaysAcrossDaylightSaving() {
        val zone = TimeZone.getTimeZone("America/Chicago")
        // 23:00 on 9 March to 00:30 on 11 March spans two calendar days but only 24.5 hours, since
        // the clocks go forward on 10 March 2024 in this zone.
        val before = Calendar.getInstance(zone).apply { set(2024, Calendar.MARCH, 9, 23, 0) }
        val after = Calendar.getInstance(zone).apply { set(2024, Calendar.MARCH, 11, 0, 30) }
        // The result is the first argument's day minus the second's, so swapping the arguments
        // negates it.
        assertEquals(2, CalendarUtils.daysBetween(after, before))
        assertEquals(-2, CalendarUtils.daysBetween(before, after))
    }
}
