/*
 * Reads and writes InstrumentHistoryChart as a JSON object through Moshi, with the same
 * presence-mask scheme as the InstrumentDetail adapter but for four properties. Reading clears
 * bits 0 to 3 as symbol, dateStart, dateEnd and chartingData are seen, and skips unknown names. A
 * full set of names goes to the primary constructor; anything less goes to a cached reflective
 * default-argument constructor, which fills each absent property with the null the class declares.
 * Writing emits all four names in a fixed order.
 */
package com.belsavik.mobilebenefits.investment.model.dto.instrumentdetails

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InstrumentHistoryChartJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InstrumentHistoryChart>() {
    /**
     * Index order here drives the when branches and the mask bits, with symbol as bit 0 through
     * chartingData as bit 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("symbol", "dateStart", "dateEnd", "chartingData")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "symbol")

    /**
     * Built for List<InstrumentDataPoint>, so each element goes through the InstrumentDataPoint
     * adapter Moshi resolves; a JSON null list reads as null.
     */
    private val nullableListOfInstrumentDataPointAdapter:
            JsonAdapter<List<InstrumentDataPoint>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
            InstrumentDataPoint::class.java), emptySet(), "chartingData")

    @Volatile
    private var constructorRef: Constructor<InstrumentHistoryChart>? = null

    override fun fromJson(reader: JsonReader): InstrumentHistoryChart {
        reader.beginObject()
        var symbol: String? = null
        var dateStart: String? = null
        var dateEnd: String? = null
        var chartingData: List<InstrumentDataPoint>? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    symbol = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    dateStart = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    dateEnd = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    chartingData = nullableListOfInstrumentDataPointAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // All properties present: call the primary constructor, otherwise the defaults constructor
        return if (mask0 == 0xFFFFFFF0.toInt()) {
            // 0xFFFFFFF0 has only bits 0-3 clear, so this runs when all four names appeared; a
            // body with only symbol and chartingData leaves mask0 at 0xFFFFFFF6 and takes the else
            // branch.
            InstrumentHistoryChart(
                    symbol = symbol,
                    dateStart = dateStart,
                    dateEnd = dateEnd,
                    chartingData = chartingData
            )
        } else {
            // Parameter types are the erased JVM types, hence plain List::class.java; the result
            // is stored in constructorRef for later calls.
            val localConstructor = constructorRef ?:
                    InstrumentHistoryChart::class.java.getDeclaredConstructor(
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            List::class.java,
                            Int::class.javaPrimitiveType!!,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { constructorRef = it }
            // Set mask bits make the constructor use the null defaults for absent properties, so
            // the object matches what the primary path would build with nulls in those slots.
            localConstructor.newInstance(
                    symbol,
                    dateStart,
                    dateEnd,
                    chartingData,
                    mask0,
                    null
            )
        }
    }

    /**
     * A null value throws; wrap the adapter with nullSafe to write JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: InstrumentHistoryChart?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("symbol")
        nullableStringAdapter.toJson(writer, value_.symbol)
        writer.name("dateStart")
        nullableStringAdapter.toJson(writer, value_.dateStart)
        writer.name("dateEnd")
        nullableStringAdapter.toJson(writer, value_.dateEnd)
        writer.name("chartingData")
        nullableListOfInstrumentDataPointAdapter.toJson(writer, value_.chartingData)
        writer.endObject()
    }

    /**
     * Capacity 44 equals 21 + 22 ("InstrumentHistoryChart") + 1 characters.
     */
    override fun toString(): String = StringBuilder(44).append("GeneratedJsonAdapter(")
            .append("InstrumentHistoryChart").append(')').toString()
}
