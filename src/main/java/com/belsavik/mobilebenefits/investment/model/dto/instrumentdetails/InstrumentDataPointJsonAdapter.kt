/*
 * Converts InstrumentDataPoint to and from JSON with Moshi, passing each property to a shared
 * nullable String, Double or Int adapter. Reading matches keys against a fixed name table and
 * records in a bitmask which of the eight properties appeared. It then builds the object through
 * the primary constructor when all eight appeared, or otherwise through Kotlin's synthetic
 * defaults constructor, which it finds by reflection once and caches. Writing emits all eight
 * names in declaration order.
 */
package com.belsavik.mobilebenefits.investment.model.dto.instrumentdetails

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class InstrumentDataPointJsonAdapter(moshi: Moshi) : JsonAdapter<InstrumentDataPoint>() {
    /**
     * The order of these names fixes the indices 0 to 7 that selectName returns and fromJson
     * switches on; reordering one side without the other would put values into the wrong
     * properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dataPoint", "openPrice", "closePrice",
            "highPrice", "lowPrice", "volume", "changeInValueSincePreviousClose",
            "changeInPercentSincePreviousClose")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "dataPoint")

    /**
     * One adapter serves all six Double properties; the openPrice name passed here does not limit
     * it to that property.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType,
            emptySet(), "openPrice")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "volume")

    @Volatile
    private var constructorRef: Constructor<InstrumentDataPoint>? = null

    override fun fromJson(reader: JsonReader): InstrumentDataPoint? {
        var dataPoint: String? = null
        var openPrice: Double? = null
        var closePrice: Double? = null
        var highPrice: Double? = null
        var lowPrice: Double? = null
        var volume: Int? = null
        var changeInValueSincePreviousClose: Double? = null
        var changeInPercentSincePreviousClose: Double? = null
        // Starts with all 32 bits set. Each recognised key clears its own bit, from bit 0 for
        // dataPoint to bit 7 for changeInPercentSincePreviousClose, so a bit still set later means
        // that property was absent and takes its default. A key given as JSON null still clears
        // its bit and passes null explicitly.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    dataPoint = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    openPrice = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    closePrice = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    highPrice = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    lowPrice = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    volume = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    changeInValueSincePreviousClose = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    changeInPercentSincePreviousClose = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                -1 -> {
                    // selectName returns -1 for an unknown key without consuming it, so the name
                    // and then its value must both be skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equals 0xffffff00 only when all eight low bits were cleared, meaning every key appeared
        // and no default is needed. Example: a body with only dataPoint and volume clears bits 0
        // and 5, leaving 0xffffffde, which takes the reflective path.
        if (mask0 == 0xffffff00.toInt()) {
            return InstrumentDataPoint(
                    dataPoint,
                    openPrice,
                    closePrice,
                    highPrice,
                    lowPrice,
                    volume,
                    changeInValueSincePreviousClose,
                    changeInPercentSincePreviousClose
            )
        } else {
            // Reads the volatile field once into a local, so the null check and the later use see
            // the same reference.
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The parameter list is the eight properties as boxed types, then an int default
                // mask and the marker type; this is how Kotlin compiles the constructor that
                // applies parameter defaults.
                localConstructor = InstrumentDataPoint::class.java.getDeclaredConstructor(
                    String::class.java,
                    Double::class.javaObjectType,
                    Double::class.javaObjectType,
                    Double::class.javaObjectType,
                    Double::class.javaObjectType,
                    Int::class.javaObjectType,
                    Double::class.javaObjectType,
                    Double::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructor
            }
            // The mask tells the constructor which arguments to replace with their declared
            // defaults; null fills the marker slot.
            return localConstructor.newInstance(
                dataPoint,
                openPrice,
                closePrice,
                highPrice,
                lowPrice,
                volume,
                changeInValueSincePreviousClose,
                changeInPercentSincePreviousClose,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: InstrumentDataPoint?) {
        // A null root value is rejected here; wrapping the adapter with nullSafe() writes JSON
        // null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All eight names are written even when their values are null; whether null properties
        // appear in the output depends on the writer's serializeNulls setting.
        writer.name("dataPoint")
        nullableStringAdapter.toJson(writer, value.dataPoint)
        writer.name("openPrice")
        nullableDoubleAdapter.toJson(writer, value.openPrice)
        writer.name("closePrice")
        nullableDoubleAdapter.toJson(writer, value.closePrice)
        writer.name("highPrice")
        nullableDoubleAdapter.toJson(writer, value.highPrice)
        writer.name("lowPrice")
        nullableDoubleAdapter.toJson(writer, value.lowPrice)
        writer.name("volume")
        nullableIntAdapter.toJson(writer, value.volume)
        writer.name("changeInValueSincePreviousClose")
        nullableDoubleAdapter.toJson(writer, value.changeInValueSincePreviousClose)
        writer.name("changeInPercentSincePreviousClose")
        nullableDoubleAdapter.toJson(writer, value.changeInPercentSincePreviousClose)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 41 is the exact length: 21 for the prefix, 19 for the class name and 1 for the
        // closing parenthesis.
        return StringBuilder(41).apply {
            append("GeneratedJsonAdapter(").append("InstrumentDataPoint").append(')')
        }.toString()
    }
}
