/*
 * Calendar helpers for year checks, day arithmetic and parsing with a US-locale SimpleDateFormat.
 * daysBetween turns each calendar into a LocalDate in that calendar's own zone and counts whole
 * days between them with java.time.
 */
package app.ui.ext

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.time.Instant
import java.time.LocalDate
import java.time.temporal.ChronoUnit

/**
 * Calendar arithmetic and parsing for the screens that pick or show dates.
 */
object CalendarUtils {

    @JvmStatic
    fun getYear(calendar: Calendar): Int = calendar.get(Calendar.YEAR)

    @JvmStatic
    fun isCurrentYear(calendar: Calendar): Boolean = getYear(calendar) == getYear(Calendar.getInstance())

    /**
     * Whole calendar days from [to] forward to [from]: positive when [from] is the later date,
     * whatever the time of day on either.
     */
    @JvmStatic
    fun daysBetween(from: Calendar, to: Calendar): Int =
        ChronoUnit.DAYS.between(localDate(to), localDate(from)).toInt()

    /** A copy of [calendar] moved by [days]; the argument is left unchanged. */
    @JvmStatic
    fun addDays(calendar: Calendar, days: Int): Calendar =
        (calendar.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, days) }

    @JvmStatic
    fun fromMillis(millis: Long): Calendar = Calendar.getInstance().apply { timeInMillis = millis }

    /** Parses [date] with [pattern] (US locale, device time zone); null when it does not match. */
    @JvmStatic
    fun parseCalendar(date: String, pattern: String): Calendar? = try {
        // A new SimpleDateFormat per call, because that class keeps parse state and cannot be
        // shared between threads.
        SimpleDateFormat(pattern, Locale.US).parse(date)?.let { parsed ->
            Calendar.getInstance().apply { time = parsed }
        }
    } catch (e: ParseException) {
        null
    }

    @JvmStatic
    fun parse(date: String, pattern: String): Calendar? = parseCalendar(date, pattern)

    private fun localDate(calendar: Calendar): LocalDate =
        Instant.ofEpochMilli(calendar.timeInMillis).atZone(calendar.timeZone.toZoneId()).toLocalDate()
}
