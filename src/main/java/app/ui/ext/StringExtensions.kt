/*
 * Builds clickable or bold spans, and parses strings into integers, dates, colors, URIs and
 * TransactionType names, with most of the parsers returning null on failure.
 */
package app.ui.ext

import app.model.transaction.TransactionType
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import java.text.SimpleDateFormat
import java.util.Locale

internal fun String.linkify(
    linkText: String,
    color: Int,
    onClick: () -> Unit
): SpannableString {
    val linkClick: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            onClick.invoke()
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
        }
    }
    // Only the appended link text gets the span, running from the receiver's length to the end:
    // "Read " plus "terms" spans 5 to 10.
    val spannableString = SpannableString(this + linkText)
    spannableString.setSpan(
        linkClick,
        length,
        spannableString.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    return spannableString
}

fun String.highlightMatches(substring: String): SpannableString {
    val startIndexes = mutableListOf<Int>()
    val length = substring.length
    // The search ignores case and restarts one past each hit, so overlapping matches count: "aaa"
    // searched for "aa" bolds from 0 and from 1.
    var index = indexOf(substring, 0, true)
    while (index >= 0) {
        startIndexes.add(index)
        index = indexOf(substring, index + 1, true)
    }
    val spannableString = SpannableString(this)
    for (startIndex in startIndexes) {
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            startIndex,
            startIndex + length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    return spannableString
}

fun String.toIntOrNull(): Int? {
    return try {
        Integer.parseInt(this)
    } catch (e: Exception) {
        return null
    }
}

fun String.reformatDate(): String? {
    return try {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val outputFormat = SimpleDateFormat("MMM d, yyyy", Locale.US)
        // Rewrites a yyyy-MM-dd string as MMM d, yyyy in US English, and unparseable input returns
        // null.
        outputFormat.format(inputFormat.parse(this))
    } catch (e: Exception) {
        return null
    }
}

fun String.parseColor() = Color.parseColor(this)

/**
 * A null receiver throws at !!, and so does a name with no matching constant; both cases end in
 * null.
 */
fun String?.toEnumOrNull(): TransactionType? {
    try {
        return TransactionType.valueOf(this!!)
    } catch (e: java.lang.Exception) {
        return null
    }
}

fun String.parseUri(): Uri = Uri.parse(this)
