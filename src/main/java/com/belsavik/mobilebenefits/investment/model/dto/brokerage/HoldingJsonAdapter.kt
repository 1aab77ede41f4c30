/*
 * Converts a brokerage holding between JSON objects and Holding instances through Moshi. fromJson
 * matches each key against a fixed name table and reads its value with one of two shared nullable
 * adapters, skipping unknown keys. It records in a bit mask which of the fifteen properties
 * appeared. When every property appeared, the primary constructor is called; otherwise a defaults
 * constructor, looked up by reflection once and then cached, receives the mask so absent
 * properties take their declared defaults. toJson writes all fifteen properties in the same order.
 */
package com.belsavik.mobilebenefits.investment.model.dto.brokerage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HoldingJsonAdapter(moshi: Moshi) : JsonAdapter<Holding>() {
  /**
   * Order matters here: selectName returns the position of the matched key, and that position is
   * both the when branch and the mask bit, so inserting or reordering a name shifts every branch
   * below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("imageURL","symbol","name","side",
      "openQuantity","costBasis","marketValue","priorClose","availableForTradingQuantity",
      "averagePrice","marketPrice","unrealizedPl","unrealizedDayPlPercent","unrealizedDayPl",
      "openPrice")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "imageURL")

  /**
   * One adapter serves all eleven numeric properties; asking for the boxed Double type gives
   * Moshi's null-accepting adapter, so a JSON null becomes a null property instead of an error.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "openQuantity")

  /**
   * Caches the defaults constructor after its first reflective lookup; volatile so a value stored
   * by one thread is seen by others, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Holding>? = null

  override fun fromJson(reader: JsonReader): Holding {
    var imageURL: String? = null
    var symbol: String? = null
    var name: String? = null
    var side: String? = null
    var openQuantity: Double? = null
    var costBasis: Double? = null
    var marketValue: Double? = null
    var priorClose: Double? = null
    var availableForTradingQuantity: Double? = null
    var averagePrice: Double? = null
    var marketPrice: Double? = null
    var unrealizedPl: Double? = null
    var unrealizedDayPlPercent: Double? = null
    var unrealizedDayPl: Double? = null
    var openPrice: Double? = null
    // Starts with every bit set, and each property read clears bit n for property n, so a bit
    // still set after the loop marks a key absent from the JSON. A key present with an explicit
    // null still clears its bit, so null is passed rather than the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A key repeated in one object is read again, and the last value wins.
      when (reader.selectName(options)) {
        0 -> {
          imageURL = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          symbol = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          side = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          openQuantity = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          costBasis = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          marketValue = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          priorClose = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          availableForTradingQuantity = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          averagePrice = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          marketPrice = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
          unrealizedPl = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 11).inv()
        }
        12 -> {
          unrealizedDayPlPercent = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 12).inv()
        }
        13 -> {
          unrealizedDayPl = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 13).inv()
        }
        14 -> {
          openPrice = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 14).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -32768 is -1 with bits 0 through 14 cleared, meaning all fifteen keys were seen. Example: if
    // only symbol is present, mask0 is -1 with bit 1 cleared, which is -3, so the else branch
    // runs.
    if (mask0 == -32768) {
      return Holding(
          imageURL = imageURL,
          symbol = symbol,
          name = name,
          side = side,
          openQuantity = openQuantity,
          costBasis = costBasis,
          marketValue = marketValue,
          priorClose = priorClose,
          availableForTradingQuantity = availableForTradingQuantity,
          averagePrice = averagePrice,
          marketPrice = marketPrice,
          unrealizedPl = unrealizedPl,
          unrealizedDayPlPercent = unrealizedDayPlPercent,
          unrealizedDayPl = unrealizedDayPl,
          openPrice = openPrice
      )
    } else {
      // The signature is the fifteen parameter types, then the Int mask and the marker type Kotlin
      // adds to a defaults constructor; it must track Holding's parameter list exactly or the
      // lookup throws NoSuchMethodException.
      val localConstructor: Constructor<Holding> = this.constructorRef ?:
          Holding::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, String::class.java, Double::class.javaObjectType, Double::class.javaObjectType,
              Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType,
              Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType,
              Double::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Set bits in mask0 tell the constructor which arguments to replace by their defaults; the
      // trailing null fills the marker slot.
      return localConstructor.newInstance(
          imageURL,
          symbol,
          name,
          side,
          openQuantity,
          costBasis,
          marketValue,
          priorClose,
          availableForTradingQuantity,
          averagePrice,
          marketPrice,
          unrealizedPl,
          unrealizedDayPlPercent,
          unrealizedDayPl,
          openPrice,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws instead of writing JSON null, so callers that may pass null need the
   * nullSafe wrapper.
   */
  override fun toJson(writer: JsonWriter, value_: Holding?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null properties are still handed to the adapters; whether their names appear in the output
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("imageURL")
    nullableStringAdapter.toJson(writer, value_.imageURL)
    writer.name("symbol")
    nullableStringAdapter.toJson(writer, value_.symbol)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("side")
    nullableStringAdapter.toJson(writer, value_.side)
    writer.name("openQuantity")
    nullableDoubleAdapter.toJson(writer, value_.openQuantity)
    writer.name("costBasis")
    nullableDoubleAdapter.toJson(writer, value_.costBasis)
    writer.name("marketValue")
    nullableDoubleAdapter.toJson(writer, value_.marketValue)
    writer.name("priorClose")
    nullableDoubleAdapter.toJson(writer, value_.priorClose)
    writer.name("availableForTradingQuantity")
    nullableDoubleAdapter.toJson(writer, value_.availableForTradingQuantity)
    writer.name("averagePrice")
    nullableDoubleAdapter.toJson(writer, value_.averagePrice)
    writer.name("marketPrice")
    nullableDoubleAdapter.toJson(writer, value_.marketPrice)
    writer.name("unrealizedPl")
    nullableDoubleAdapter.toJson(writer, value_.unrealizedPl)
    writer.name("unrealizedDayPlPercent")
    nullableDoubleAdapter.toJson(writer, value_.unrealizedDayPlPercent)
    writer.name("unrealizedDayPl")
    nullableDoubleAdapter.toJson(writer, value_.unrealizedDayPl)
    writer.name("openPrice")
    nullableDoubleAdapter.toJson(writer, value_.openPrice)
    writer.endObject()
  }

  /**
   * The capacity of 29 is the exact label length: a 21-character prefix, 7 characters of type name
   * and the closing parenthesis.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Holding").append(')') }
}
