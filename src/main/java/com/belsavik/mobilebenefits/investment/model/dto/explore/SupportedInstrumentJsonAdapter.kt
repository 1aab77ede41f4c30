/*
 * Converts between JSON objects and SupportedInstrument. fromJson tracks which of the two keys
 * appeared in a bit mask, then either calls the plain constructor or a reflective one that fills
 * missing fields with defaults. toJson writes both keys.
 */
package com.belsavik.mobilebenefits.investment.model.dto.explore

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SupportedInstrumentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SupportedInstrument>() {
  private val options: JsonReader.Options = JsonReader.Options.of("displayString", "symbol")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "displayString")

  @Volatile
  private var constructorRef: Constructor<SupportedInstrument>? = null

  override fun fromJson(reader: JsonReader): SupportedInstrument? {
    var displayString: String? = null
    var symbol: String? = null
    // Bit 0 tracks displayString and bit 1 tracks symbol. Each is cleared when its key is read,
    // even if the value is JSON null. Unknown keys are skipped without touching the mask.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          displayString = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          symbol = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both low bits were cleared, so both keys were present. With only symbol
    // present the mask stays 0xfffffffd, and displayString takes its default.
    return if (mask0 == 0xfffffffc.toInt()) {
      SupportedInstrument(
          displayString = displayString,
          symbol = symbol
      )
    } else {
      // The constructor is cached after its first lookup. Its parameters are both strings, the int
      // mask, and a marker passed as null.
      val localConstructor = constructorRef ?:
          SupportedInstrument::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { constructorRef = it }
      localConstructor.newInstance(
          displayString,
          symbol,
          mask0,
          null
      )
    }
  }

  /**
   * A null value is rejected. Callers wanting null output must wrap this adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value: SupportedInstrument?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("displayString")
    nullableStringAdapter.toJson(writer, value.displayString)
    writer.name("symbol")
    nullableStringAdapter.toJson(writer, value.symbol)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("SupportedInstrument").append(')') }
}
