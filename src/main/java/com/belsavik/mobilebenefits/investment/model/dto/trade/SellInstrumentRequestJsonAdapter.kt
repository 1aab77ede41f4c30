/*
 * Converts SellInstrumentRequest to and from JSON. fromJson reads fields into locals and uses
 * mask0 to record which optional fields appeared. If both appeared, it calls the public
 * constructor. Otherwise it calls Kotlin's default-argument constructor by reflection, so absent
 * fields take their declared defaults. toJson writes all three names, passing null for unset
 * doubles.
 */
package com.belsavik.mobilebenefits.investment.model.dto.trade

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SellInstrumentRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SellInstrumentRequest>() {
  /**
   * This is looked up on the first fromJson call that lacks an optional field and reused
   * afterwards, and volatile publishes the stored reference to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<SellInstrumentRequest>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("symbol", "amountCash", "quantity")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "symbol")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "amountCash")

  override fun fromJson(reader: JsonReader): SellInstrumentRequest {
    var symbol: String? = null
    var amountCash: Double? = null
    var quantity: Double? = null
    // Bits still set mark parameters that were absent and take their default value.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> symbol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("symbol", "symbol",
            reader)
        1 -> {
          amountCash = nullableDoubleAdapter.fromJson(reader)
          // Bit 1 stands for amountCash and bit 2 for quantity. A bit is cleared even for an
          // explicit JSON null, so that null is passed as given rather than defaulted.
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          quantity = nullableDoubleAdapter.fromJson(reader)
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
      // -1 with bits 1 and 2 cleared is -7. Bit 0 stays set because symbol has no default and is
      // checked on its own.
      return SellInstrumentRequest(
          symbol = symbol ?: throw Util.missingProperty("symbol", "symbol", reader),
          amountCash = amountCash,
          quantity = quantity
      )
    } else {
      // Example: a body holding only symbol and quantity leaves mask0 at -3. Bit 1 is still set,
      // so the constructor supplies the default null for amountCash. The listed parameter types
      // must match that constructor exactly.
      val localConstructor: Constructor<SellInstrumentRequest> = this.constructorRef
          ?: SellInstrumentRequest::class.java.getDeclaredConstructor(String::class.java,
              Double::class.javaObjectType, Double::class.javaObjectType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          symbol ?: throw Util.missingProperty("symbol", "symbol", reader),
          amountCash,
          quantity,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SellInstrumentRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("symbol")
    stringAdapter.toJson(writer, value_.symbol)

    // Whether a null double still emits its name depends on the writer's serializeNulls setting.
    writer.name("amountCash")
    nullableDoubleAdapter.toJson(writer, value_.amountCash)

    writer.name("quantity")
    nullableDoubleAdapter.toJson(writer, value_.quantity)

    writer.endObject()
  }

  override fun toString(): String =
      StringBuilder(43)
          .append("GeneratedJsonAdapter(")
          .append("SellInstrumentRequest")
          .append(')')
          .toString()
}
