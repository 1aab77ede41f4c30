/*
 * Maps a BrokerageAccountPerformance to and from a JSON object with the keys todayChangeInCurrency
 * and performanceDataPoints through Moshi. fromJson tracks which of the two keys appeared in a
 * bitmask. It then builds the object with either its two-argument constructor or a cached
 * reflective defaults constructor. The data points go through a Moshi list adapter, which decodes
 * each element with the element type's own adapter. toJson writes both keys in a fixed order.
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
class BrokerageAccountPerformanceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BrokerageAccountPerformance>() {
    /**
     * Index 0 is todayChangeInCurrency and index 1 is performanceDataPoints; these indexes drive
     * both the when branches and the mask bits below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "todayChangeInCurrency",
            "performanceDataPoints"
        )
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "todayChangeInCurrency")
    /**
     * Types.newParameterizedType keeps the element type available at runtime, so Moshi can build a
     * list adapter that decodes each element as a BrokerageAccountPerformanceDataPoints.
     */
    private val nullableListOfBrokerageAccountPerformanceDataPointsAdapter: JsonAdapter<List<BrokerageAccountPerformanceDataPoints>?> = moshi.adapter(Types.newParameterizedType(List::class.java, BrokerageAccountPerformanceDataPoints::class.java), emptySet(), "performanceDataPoints")
    @Volatile
    private var constructorRef: Constructor<BrokerageAccountPerformance>? = null

    override fun toString(): String {
        return buildString(49) {
            append("GeneratedJsonAdapter(").append("BrokerageAccountPerformance")
                .append(')')
        }
    }

    override fun fromJson(reader: JsonReader): BrokerageAccountPerformance {
        // Bit 0 stands for todayChangeInCurrency and bit 1 for performanceDataPoints. Each bit is
        // cleared when its key is read, even if the value is null.
        var mask0 = -1
        reader.beginObject()
        var todayChangeInCurrency0: Double? = null
        var performanceDataPoints1: List<BrokerageAccountPerformanceDataPoints>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    todayChangeInCurrency0 = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    performanceDataPoints1 = nullableListOfBrokerageAccountPerformanceDataPointsAdapter.fromJson(reader)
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
        // 0xfffffffc has only the low two bits cleared, which means both keys were seen.
        return if (mask0 == 0xfffffffc.toInt()) {
            // All parameters, call the primary constructor.
            BrokerageAccountPerformance(todayChangeInCurrency0, performanceDataPoints1)
        } else {
            // There are some parameters with defaults, call the synthetic constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<BrokerageAccountPerformance> = this.constructorRef
                ?: BrokerageAccountPerformance::class.java.getDeclaredConstructor(
                    Double::class.javaObjectType,
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { this.constructorRef = it }
            // The reflective parameter list must match the two property types in declaration
            // order, followed by the mask and the marker. For example, JSON with only
            // todayChangeInCurrency leaves mask0 at 0xfffffffd, so bit 1 stays set and
            // performanceDataPoints gets its declared default.
            localConstructor.newInstance(
                todayChangeInCurrency0,
                performanceDataPoints1,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: BrokerageAccountPerformance?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are always written, even when a value is null, in the same order as the
        // options list.
        writer.beginObject()
        writer.name("todayChangeInCurrency")
        nullableDoubleAdapter.toJson(writer, value.todayChangeInCurrency)
        writer.name("performanceDataPoints")
        nullableListOfBrokerageAccountPerformanceDataPointsAdapter.toJson(
            writer,
            value.performanceDataPoints
        )
        writer.endObject()
    }
}
