/*
 * Reads and writes BrokerageAccountPositions as a JSON object with the keys holdings and
 * portfolioBreakdown through Moshi. Each list is decoded by a Moshi list adapter built for its
 * element type, Holding or PortfolioBreakdown. fromJson clears one bit per key it sees. The final
 * mask decides whether the primary constructor is used or a reflectively found defaults
 * constructor, which is cached after the first lookup. toJson writes both keys in a fixed order.
 */
package com.belsavik.mobilebenefits.investment.model.dto.brokerage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

@Suppress("NULLABLE_PROPERTY_TYPE", "NULLABLE_PROPERTY_TYPE", "unused")
class BrokerageAccountPositionsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BrokerageAccountPositions>() {
    /**
     * Index 0 is holdings and index 1 is portfolioBreakdown; this order ties the names to the when
     * branches and the mask bits in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "holdings",
            "portfolioBreakdown"
        )
    /**
     * The parameterized List type lets Moshi resolve an adapter for each element type; a missing
     * adapter for Holding or PortfolioBreakdown would fail when this class is constructed.
     */
    private val nullableListOfHoldingAdapter: JsonAdapter<List<Holding>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Holding::class.java), emptySet(), "holdings")
    private val nullableListOfPortfolioBreakdownAdapter: JsonAdapter<List<PortfolioBreakdown>?> = moshi.adapter(Types.newParameterizedType(List::class.java, PortfolioBreakdown::class.java), emptySet(), "portfolioBreakdown")
    @Volatile
    private var constructorRef: Constructor<BrokerageAccountPositions>? = null

    override fun toString(): String {
        return buildString(47) {
            append("GeneratedJsonAdapter(").append("BrokerageAccountPositions")
                .append(')')
        }
    }

    override fun fromJson(reader: JsonReader): BrokerageAccountPositions {
        // Bit 0 marks holdings as seen and bit 1 marks portfolioBreakdown as seen. A key that is
        // present but null still clears its bit.
        var mask0 = -1
        reader.beginObject()
        var holdings0: List<Holding>? = null
        var portfolioBreakdown1: List<PortfolioBreakdown>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    holdings0 = nullableListOfHoldingAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // If a key repeats, the later list replaces the earlier one.
                    portfolioBreakdown1 = nullableListOfPortfolioBreakdownAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc leaves only bits 0 and 1 cleared, so this branch is taken only when both keys
        // appeared.
        return if (mask0 == 0xfffffffc.toInt()) {
            // All parameters, call the primary constructor.
            BrokerageAccountPositions(holdings0, portfolioBreakdown1)
        } else {
            // There are some parameters with defaults, call the synthetic constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<BrokerageAccountPositions> = this.constructorRef
                ?: BrokerageAccountPositions::class.java.getDeclaredConstructor(
                    List::class.java,
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { this.constructorRef = it }
            // For example, JSON with only holdings leaves mask0 at 0xfffffffd. Bit 1 tells the
            // synthetic constructor to apply portfolioBreakdown's default, and null fills the
            // marker argument.
            localConstructor.newInstance(
                holdings0,
                portfolioBreakdown1,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: BrokerageAccountPositions?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are always written, even when a list is null.
        writer.beginObject()
        writer.name("holdings")
        nullableListOfHoldingAdapter.toJson(writer, value.holdings)
        writer.name("portfolioBreakdown")
        nullableListOfPortfolioBreakdownAdapter.toJson(writer, value.portfolioBreakdown)
        writer.endObject()
    }
}
