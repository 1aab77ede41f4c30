/*
 * Reads and writes InstrumentPurchaseDetails as a two-field JSON object through Moshi. Both
 * properties are required non-null doubles without defaults, so there is no mask or reflective
 * constructor. Reading stores each value and skips unknown names, and after the object closes it
 * fails with missingProperty for any name that never appeared. Writing always emits both numbers.
 */
package com.belsavik.mobilebenefits.investment.model.dto.instrumentdetails

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InstrumentPurchaseDetailsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InstrumentPurchaseDetails>() {
    private val options: JsonReader.Options = JsonReader.Options.of("purchasingPower", "askPrice")

    /**
     * Primitive double adapter shared by both properties; its non-null type is why a null result
     * is treated as an error below.
     */
    private val doubleAdapter: JsonAdapter<Double> =
            moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "purchasingPower")

    override fun fromJson(reader: JsonReader): InstrumentPurchaseDetails {
        reader.beginObject()
        var purchasingPower: Double? = null
        var askPrice: Double? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A null result throws unexpectedNull, so the local stays null only when the name
                // is absent.
                0 -> purchasingPower = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("purchasingPower", "purchasingPower", reader)
                1 -> askPrice = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("askPrice", "askPrice", reader)
            }
        }
        reader.endObject()
        // These throws come after endObject, so a missing property is reported only once the whole
        // object has been read.
        return InstrumentPurchaseDetails(
                purchasingPower = purchasingPower ?: throw Util.missingProperty("purchasingPower",
                        "purchasingPower", reader),
                askPrice = askPrice ?: throw Util.missingProperty("askPrice", "askPrice", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: InstrumentPurchaseDetails?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("purchasingPower")
        doubleAdapter.toJson(writer, value_.purchasingPower)
        writer.name("askPrice")
        doubleAdapter.toJson(writer, value_.askPrice)
        writer.endObject()
    }

    /**
     * Capacity 47 equals 21 + 25 ("InstrumentPurchaseDetails") + 1 characters.
     */
    override fun toString(): String = StringBuilder(47).append("GeneratedJsonAdapter(")
            .append("InstrumentPurchaseDetails").append(')').toString()
}
