/*
 * Converts between JSON objects and FilteredInstrument. fromJson reads keys in any order and
 * records which of the five were present in a bit mask. When all five appear, it calls the
 * ordinary constructor. When any are missing, it calls a reflective constructor that takes the
 * mask and fills the missing fields with their declared defaults. toJson always emits all five
 * keys in a fixed order.
 */
package com.belsavik.mobilebenefits.investment.model.dto.explore

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FilteredInstrumentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FilteredInstrument>() {
  /**
   * Key positions here give the indexes selectName returns, which the when branches and mask bits
   * rely on, so keep them in the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "symbol", "imageUrl",
      "marketPrice", "status")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "marketPrice")

  private val nullableInstrumentStatusAdapter: JsonAdapter<InstrumentStatus?> =
      moshi.adapter(InstrumentStatus::class.java, emptySet(), "status")

  /**
   * The constructor is looked up once and cached, and is volatile so other threads see the cached
   * reference.
   */
  @Volatile
  private var constructorRef: Constructor<FilteredInstrument>? = null

  override fun fromJson(reader: JsonReader): FilteredInstrument? {
    var name: String? = null
    var symbol: String? = null
    var imageUrl: String? = null
    var marketPrice: Double? = null
    var status: InstrumentStatus? = null
    // Starts with every bit set. Each key read clears its bit: name clears bit 0, symbol bit 1,
    // imageUrl bit 2, marketPrice bit 3, status bit 4. A key sent as JSON null still clears its
    // bit. A repeated key overwrites the earlier value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          symbol = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          imageUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          marketPrice = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          status = nullableInstrumentStatusAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 means bits 0 to 4 are all cleared, so every key was present. If only name and
    // symbol arrive, the mask is 0xffffffe3 and the reflective path runs, defaulting imageUrl,
    // marketPrice and status.
    return if (mask0 == 0xffffffe0.toInt()) {
      FilteredInstrument(
          name = name,
          symbol = symbol,
          imageUrl = imageUrl,
          marketPrice = marketPrice,
          status = status
      )
    } else {
      // The constructor signature is the five field types followed by an int mask and a marker
      // parameter. The marker is passed as null below. Set mask bits tell it which fields get
      // defaults.
      val localConstructor = constructorRef ?:
          FilteredInstrument::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, Double::class.javaObjectType,
              InstrumentStatus::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      localConstructor.newInstance(
          name,
          symbol,
          imageUrl,
          marketPrice,
          status,
          mask0,
          null
      )
    }
  }

  /**
   * Nulls are passed to the writer as-is. Whether null-valued keys appear in the output depends on
   * the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: FilteredInstrument?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("symbol")
    nullableStringAdapter.toJson(writer, value.symbol)
    writer.name("imageUrl")
    nullableStringAdapter.toJson(writer, value.imageUrl)
    writer.name("marketPrice")
    nullableDoubleAdapter.toJson(writer, value.marketPrice)
    writer.name("status")
    nullableInstrumentStatusAdapter.toJson(writer, value.status)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("FilteredInstrument").append(')') }
}
