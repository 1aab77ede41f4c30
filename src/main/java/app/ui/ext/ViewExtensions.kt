/*
 * Kotlin extensions that forward clicks and tooltips to ButtonHelper, format dates in a US locale,
 * and show a MaterialDatePicker whose bounds and selection are UTC epoch milliseconds.
 * ViewExt.setSelectedState mirrors a button's selected flag into its tag.
 */
package app.ui.ext

import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale

/**
 * Both names wrap the listener in ButtonHelper's debounced listener.
 */
fun View.setClickListener(listener: View.OnClickListener) = ButtonHelper.setClickListener(this, listener)

fun View.setClickAction(listener: View.OnClickListener) = ButtonHelper.setClickListener(this, listener)

/** Explains the control in a small dialog, as [ButtonHelper.showTooltip] does. */
fun View.showInformation(title: String, message: String) = ButtonHelper.showTooltip(this, title, message)

fun Boolean?.orFalse(): Boolean = this ?: false

/**
 * Only the Date is formatted, with the formatter's default time zone rather than the calendar's.
 */
fun Calendar.format(pattern: String): String = SimpleDateFormat(pattern, Locale.US).format(time)

fun ZonedDateTime.format(pattern: String): String = format(DateTimeFormatter.ofPattern(pattern, Locale.US))

/** Epoch milliseconds as a UTC date-time, the zone the material date picker selects in. */
fun Long.toZonedDateTime(): ZonedDateTime = Instant.ofEpochMilli(this).atZone(ZoneOffset.UTC)

/**
 * Shows a single-date picker limited to the given range (epoch milliseconds, UTC) and hands the
 * chosen date to [onDateSelected].
 */
fun AppCompatActivity.showDatePicker(
    selectedDate: Long? = null,
    startConstraint: Long? = null,
    endConstraint: Long? = null,
    onDateSelected: (Long) -> Unit
) {
    // A missing bound leaves the builder's default in place.
    val constraints = CalendarConstraints.Builder().apply {
        startConstraint?.let { setStart(it) }
        endConstraint?.let { setEnd(it) }
    }.build()
    // A null selectedDate opens the picker with no day preselected.
    val picker = MaterialDatePicker.Builder.datePicker()
        .setCalendarConstraints(constraints)
        .apply { selectedDate?.let { setSelection(it) } }
        .build()
    // The selection is the picked day at midnight UTC in epoch milliseconds; toZonedDateTime reads
    // it back as that day.
    picker.addOnPositiveButtonClickListener { selection -> onDateSelected(selection) }
    // Shown in the activity's fragment manager under the tag "DatePicker".
    picker.show(supportFragmentManager, "DatePicker")
}

/** View helpers that Kotlin callers reach through an object rather than as extensions. */
object ViewExt {
    @JvmStatic
    fun setSelectedState(button: Button, isSelected: Boolean) {
        // isSelected refreshes the button's drawable state for selected-state backgrounds.
        button.isSelected = isSelected
        // The chart helpers read the selected range back from the tag.
        button.tag = isSelected
    }
}
