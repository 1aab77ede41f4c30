/*
 * Converts BuyInstrumentRequest to and from a JSON object. fromJson walks the object's fields and
 * matches each name against options. It reads each value through the string or double adapter that
 * Moshi supplied at construction, and it builds the request only after endObject. toJson always
 * writes symbol and then amountCash, in that fixed order.
 */
package com.belsavik.mobilebenefits.investment.model.dto.trade

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BuyInstrumentRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BuyInstrumentRequest>() {
  /**
   * selectName returns 0 for symbol, 1 for amountCash and -1 for any other name, so the branches
   * in fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("symbol", "amountCash")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "symbol")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "amountCash")

  override fun fromJson(reader: JsonReader): BuyInstrumentRequest {
    var symbol: String? = null
    var amountCash: Double? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value, and a JSON null for either field throws
        // rather than being stored.
        0 -> symbol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("symbol", "symbol",
            reader)
        1 -> amountCash = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amountCash",
            "amountCash", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Absent fields are caught only here, after the whole object is consumed, so a missing symbol
    // or amountCash throws with the reader's path.
    return BuyInstrumentRequest(
        symbol = symbol ?: throw Util.missingProperty("symbol", "symbol", reader),
        amountCash = amountCash ?: throw Util.missingProperty("amountCash", "amountCash", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BuyInstrumentRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("symbol")
    stringAdapter.toJson(writer, value_.symbol)

    writer.name("amountCash")
    doubleAdapter.toJson(writer, value_.amountCash)

    writer.endObject()
  }

  /**
   * The capacity 42 is the exact length of the returned text.
   */
  override fun toString(): String =
      StringBuilder(42)
          .append("GeneratedJsonAdapter(")
          .append("BuyInstrumentRequest")
          .append(')')
          .toString()
}
