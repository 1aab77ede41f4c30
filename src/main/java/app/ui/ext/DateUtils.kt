/*
 * Turns the service's date strings into ZonedDateTime and display text. parseZonedDateTime tries
 * three ISO shapes in turn; tryParse turns each failed shape into null, so the next one is tried.
 * parseToMillis and formatDisplayDate build on it, and all formatting uses a US locale.
 */
package app.ui.ext

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Locale

/**
 * Parsing and display of the service's date strings. Dates without a zone are read as UTC, the
 * zone the date pickers hand out their selections in.
 */
object DateUtils {

    private const val SERVICE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss"

    /**
     * Parses [dateTime] with [pattern] and expresses it in [zoneId]; a pattern without a zone takes
     * [zoneId] as the zone of the text. Null when the text does not match.
     */
    @JvmStatic
    fun parseDateTime(dateTime: String, pattern: String, zoneId: String): ZonedDateTime? = try {
        // An unknown zone id fails here with a DateTimeException, which propagates. The catch
        // covers only text that does not match the pattern.
        val zone = ZoneId.of(zoneId)
        ZonedDateTime.parse(dateTime, DateTimeFormatter.ofPattern(pattern, Locale.US).withZone(zone))
            .withZoneSameInstant(zone)
    } catch (e: DateTimeParseException) {
        null
    }

    /**
     * Reads an ISO date-time with or without an offset, or a plain date, as a zoned date-time.
     */
    @JvmStatic
    fun parseZonedDateTime(dateTime: String): ZonedDateTime? =
        tryParse { ZonedDateTime.parse(dateTime) }
            ?: tryParse { LocalDateTime.parse(dateTime).atZone(ZoneOffset.UTC) }
            ?: tryParse { LocalDate.parse(dateTime).atStartOfDay(ZoneOffset.UTC) }

    /**
     * "2024-03-05" falls to the plain-date step, becomes midnight UTC, and gives 1709596800000;
     * text none of the three shapes accept gives null.
     */
    @JvmStatic
    fun parseToMillis(dateTime: String): Long? = parseZonedDateTime(dateTime)?.toInstant()?.toEpochMilli()

    /**
     * A null input gives null instead of throwing.
     */
    @JvmStatic
    fun toZonedDateTime(millis: Long?): ZonedDateTime? =
        millis?.let { Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC) }

    @JvmStatic
    fun format(dateTime: ZonedDateTime, pattern: String): String =
        dateTime.format(DateTimeFormatter.ofPattern(pattern, Locale.US))

    /** A service date shown as, for example, "Mar 05, 2024"; an unreadable or null date gives "". */
    @JvmStatic
    fun formatDisplayDate(dateTime: String?): String =
        dateTime?.let { parseZonedDateTime(it) }?.let { format(it, "MMM dd, yyyy") }.orEmpty()

    /**
     * Turns a DateTimeParseException from the attempt into null, so attempts chain with ?:. Other
     * exceptions propagate.
     */
    private inline fun <T> tryParse(parse: () -> T): T? = try {
        parse()
    } catch (e: DateTimeParseException) {
        null
    }
}
