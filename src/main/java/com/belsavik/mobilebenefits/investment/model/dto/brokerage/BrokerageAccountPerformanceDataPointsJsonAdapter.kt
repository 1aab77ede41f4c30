/*
 * Converts BrokerageAccountPerformanceDataPoints to and from a JSON object with the keys date,
 * equity and unrealizedDayPL through Moshi. fromJson reads the keys in any order and records which
 * ones appeared in a bitmask. It then builds the object with either the plain constructor or a
 * reflective defaults-aware constructor, which is looked up once and cached. toJson writes all
 * three keys and hands each value to a nullable String or Double adapter.
 */
package com.belsavik.mobilebenefits.investment.model.dto.brokerage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

@Suppress("NULLABLE_PROPERTY_TYPE", "unused")
class BrokerageAccountPerformanceDataPointsJsonAdapter(moshi: Moshi): JsonAdapter<com.belsavik.mobilebenefits.investment.model.dto.brokerage.BrokerageAccountPerformanceDataPoints>() {
    /**
     * The indexes 0, 1 and 2 of these names match the when branches in fromJson and the mask bits
     * they clear, so their order must stay in step with both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("date", "equity", "unrealizedDayPL")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "date")
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "equity")
    @Volatile
    private var constructorRef: Constructor<com.belsavik.mobilebenefits.investment.model.dto.brokerage.BrokerageAccountPerformanceDataPoints>? = null

    override fun toString(): String {
        return buildString(59) {
            append("GeneratedJsonAdapter(")
            append("BrokerageAccountPerformanceDataPoints")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): com.belsavik.mobilebenefits.investment.model.dto.brokerage.BrokerageAccountPerformanceDataPoints {
        // Starts with all bits set. Clearing bit 0, 1 or 2 records that date, equity or
        // unrealizedDayPL was present, and an explicit JSON null still clears its bit.
        var mask0 = -1
        reader.beginObject()
        var date0: String? = null
        var equity1: Double? = null
        var unrealizedDayPL2: Double? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    date0 = nullableStringAdapter.fromJson(reader)
                    // For example, clearing only bit 0 turns -1 (0xffffffff) into 0xfffffffe.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    equity1 = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    unrealizedDayPL2 = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means bits 0 to 2 are all cleared, so every key appeared. A repeated key
        // keeps its last value and clears the same bit again.
        return if (mask0 == 0xfffffff8.toInt()) {
            // All parameters, call the primary constructor.
            com.belsavik.mobilebenefits.investment.model.dto.brokerage.BrokerageAccountPerformanceDataPoints(date0, equity1, unrealizedDayPL2)
        } else {
            // There are some parameters with defaults, call the synthetic constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<com.belsavik.mobilebenefits.investment.model.dto.brokerage.BrokerageAccountPerformanceDataPoints> = this.constructorRef ?: run {
                // Kotlin's synthetic defaults constructor takes the three fields, then an Int mask
                // in which a set bit means "use the default", then a marker parameter.
                val constructor = com.belsavik.mobilebenefits.investment.model.dto.brokerage.BrokerageAccountPerformanceDataPoints::class.java.getDeclaredConstructor(String::class.java,
                    Double::class.javaObjectType, Double::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
                constructor
            }
            // For example, JSON with only equity leaves mask0 at 0xfffffffd. Bits 0 and 2 stay
            // set, so date and unrealizedDayPL take their declared defaults, and the trailing null
            // fills the marker slot.
            localConstructor.newInstance(date0, equity1, unrealizedDayPL2, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: com.belsavik.mobilebenefits.investment.model.dto.brokerage.BrokerageAccountPerformanceDataPoints?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three keys are written even when their values are null; the nested adapters decide
        // how a null value is emitted.
        writer.beginObject()
        writer.name("date")
        this.nullableStringAdapter.toJson(writer, value.date)
        writer.name("equity")
        this.nullableDoubleAdapter.toJson(writer, value.equity)
        writer.name("unrealizedDayPL")
        this.nullableDoubleAdapter.toJson(writer, value.unrealizedDayPL)
        writer.endObject()
    }
}
