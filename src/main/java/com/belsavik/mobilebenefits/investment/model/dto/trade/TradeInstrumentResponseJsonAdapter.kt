/*
 * Converts TradeInstrumentResponse to and from JSON. An int adapter reads orderId, and one shared
 * nullable string adapter reads both provider ids. In fromJson, mask0 records which provider ids
 * were present. A complete object goes to the public constructor, and a partial one goes to the
 * reflective default-argument constructor cached in constructorRef. toJson writes all three names
 * in fixed order.
 */
package com.belsavik.mobilebenefits.investment.model.dto.trade

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TradeInstrumentResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TradeInstrumentResponse>() {
  /**
   * This is filled lazily on the first partial object, and volatile lets other threads see the
   * cached constructor.
   */
  @Volatile
  private var constructorRef: Constructor<TradeInstrumentResponse>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("orderId", "providerOrderId",
      "providerFundingId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "orderId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "providerOrderId")

  override fun fromJson(reader: JsonReader): TradeInstrumentResponse {
    var orderId: Int? = null
    var providerOrderId: String? = null
    var providerFundingId: String? = null
    // Bits still set mark parameters that were absent and take their default value.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A missing or null orderId must throw because the property is a non-null Int with no
        // default.
        0 -> orderId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderId", "orderId",
            reader)
        1 -> {
          providerOrderId = nullableStringAdapter.fromJson(reader)
          // Clearing bit 1 or bit 2 marks providerOrderId or providerFundingId as supplied, even
          // when the supplied value is null.
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          providerFundingId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // All optional parameters present.
    if (mask0 == -7) {
      // Reached only when both provider ids appeared, since -1 minus bits 1 and 2 equals -7.
      return TradeInstrumentResponse(
          orderId = orderId ?: throw Util.missingProperty("orderId", "orderId", reader),
          providerOrderId = providerOrderId,
          providerFundingId = providerFundingId
      )
    } else {
      // The first parameter is the primitive int, matching the non-null orderId. The trailing int
      // and marker types select the constructor that applies defaults for set mask bits.
      val localConstructor: Constructor<TradeInstrumentResponse> = this.constructorRef
          ?: TradeInstrumentResponse::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
              String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Example: only orderId present leaves mask0 at -1, so both provider ids get their default
      // null. The final null fills the marker argument.
      return localConstructor.newInstance(
          orderId ?: throw Util.missingProperty("orderId", "orderId", reader),
          providerOrderId,
          providerFundingId,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TradeInstrumentResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("orderId")
    intAdapter.toJson(writer, value_.orderId)

    writer.name("providerOrderId")
    nullableStringAdapter.toJson(writer, value_.providerOrderId)

    writer.name("providerFundingId")
    nullableStringAdapter.toJson(writer, value_.providerFundingId)

    writer.endObject()
  }

  /**
   * 45 is the exact length of the produced string.
   */
  override fun toString(): String =
      StringBuilder(45)
          .append("GeneratedJsonAdapter(")
          .append("TradeInstrumentResponse")
          .append(')')
          .toString()
}
