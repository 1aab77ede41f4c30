package com.belsavik.mobilebenefits.investment.model.dto.brokerage

import com.squareup.moshi.JsonClass

/**
 * One position of the brokerage account as the positions endpoint sends it. Every field defaults
 * to null, so a position missing any key still parses. The screens read some fields under the
 * names of the rows that show them; those names are declared below over the sent fields.
 */
@JsonClass(generateAdapter = true)
data class Holding(
    val imageURL: String? = null,
    val symbol: String? = null,
    val name: String? = null,
    val side: String? = null,
    val openQuantity: Double? = null,
    val costBasis: Double? = null,
    val marketValue: Double? = null,
    val priorClose: Double? = null,
    val availableForTradingQuantity: Double? = null,
    val averagePrice: Double? = null,
    val marketPrice: Double? = null,
    val unrealizedPl: Double? = null,
    val unrealizedDayPlPercent: Double? = null,
    val unrealizedDayPl: Double? = null,
    val openPrice: Double? = null
) {
    val imageUrl: String? get() = imageURL
    val iconUrl: String? get() = imageURL

    /** The holdings row shows the symbol as its caption and the name as its title. */
    val caption: String? get() = symbol
    val title: String? get() = name
    val amount: Double? get() = marketValue

    /** Today's change of the position, in dollars and in percent. */
    val dailyChange: Double? get() = unrealizedDayPl
    val dayChange: Double? get() = unrealizedDayPl
    val percentChange: Double? get() = unrealizedDayPlPercent

    val quantity: Double? get() = openQuantity

    /** The gain or loss of the position against what it cost, in dollars and in percent. */
    val unrealizedGainLoss: Double? get() = unrealizedPl
    val unrealizedGainLossPercent: Double?
        get() = if (unrealizedPl != null && costBasis != null && costBasis != 0.0) unrealizedPl / costBasis * 100 else null

    /** The positions response carries no realized gain, so the row has no value to show. */
    val realizedGain: Double? get() = null
}
