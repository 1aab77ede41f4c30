/*
 * Formats doubles as percent, grouped decimal and dollar strings, cutting toward zero instead of
 * rounding.
 */
package app.ui.ext

import java.math.RoundingMode
import java.text.DecimalFormat

internal fun formatPercent(percent: Double, isWholeNumOptional: Boolean = false): String {
    // 12.999 gives 12.99%. A value of 50.0 gives 50% only when isWholeNumOptional is set, and
    // 50.00% otherwise.
    val decimalValue = percent.toScaledBigDecimal(2)

    // Check if the number is a whole number
    return if (decimalValue.stripTrailingZeros().scale() <= 0 && isWholeNumOptional) {
        "${decimalValue.intValueExact()}%" // Convert to integer
    } else {
        "$decimalValue%" // Keep decimal format
    }
}

fun formatDecimal(number: Double, boundK2Point: Int = 2): String {
    val validBound = if (boundK2Point >= 0) boundK2Point else 2
    // The default bound builds "#,##0.00". A bound of 0 drops the decimal point.
    var pattern = "#,##0"
    if (validBound > 0) {
        pattern += "."
        for (i in 0 until validBound) {
            pattern += "0"
        }
    }
    val decimalFormatter = DecimalFormat(pattern)
    decimalFormatter.roundingMode = if (number >= 0) RoundingMode.FLOOR else RoundingMode.CEILING
    return decimalFormatter.format(number)
}

fun Double?.orZero() = this ?: 0.0

fun Double.formatCurrency() = "$" + formatDecimal(this)

/**
 * Without JvmName, these receiver forms would clash on the JVM with the top-level functions of the
 * same signature.
 */
@JvmName("formatPercentReceiver")
fun Double.formatPercent(isWholeNumOptional: Boolean = false) = formatPercent(this, isWholeNumOptional)

@JvmName("formatDecimalReceiver")
fun Double.formatDecimal(boundK2Point: Int = 2) = formatDecimal(this, boundK2Point)
