/*
 * Pairs a styled suggestion label with the plain symbol that is passed to the click handler.
 */
package app.instruments2

import android.text.SpannableString

data class PredictiveInstrument(val displayString: SpannableString, val symbol: String)
