/*
 * Number helpers for display: compact suffixed text, a whole-number check, and truncation to a
 * fixed scale.
 */
package app.ui.ext

import java.math.BigDecimal
import java.math.RoundingMode

fun Number.toCompactString(): String {
    val dValue = this.toDouble()
    val allPrefixAlphabets = arrayOf( "", "K", "M", "B", "T" )
    var decimal = dValue
    var tempSize = dValue
    var dCount = 0
    // Divides by 1000 per step, up to "T". For example, 1234567 becomes 1.23M. Negative values
    // never enter the loop.
    while(tempSize >= 1000 && dCount < (allPrefixAlphabets.size -1)){
        tempSize /= 1000.0
        decimal = tempSize
        dCount++
    }
    return String.format("%.2f%s", decimal, allPrefixAlphabets[dCount] )
}

fun Number.isWholeNumber(): Boolean {
    return this.toDouble() % 1 == 0.0

}

/**
 * FLOOR for non-negative values and CEILING for negative ones both cut toward zero. For example,
 * -1.239 at scale 2 gives -1.23.
 */
fun Number.toScaledBigDecimal(postFix: Int): BigDecimal = when {
    this.toDouble() >= 0 -> BigDecimal(this.toString()).setScale(postFix, RoundingMode.FLOOR)
    else -> BigDecimal(this.toString()).setScale(postFix, RoundingMode.CEILING)
}
