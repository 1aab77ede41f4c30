/*
 * Reads and writes PortfolioBreakdown JSON through Moshi. fromJson maps four keys to two string
 * and two numeric fields, clears one mask bit per key seen and skips unknown keys. A full set of
 * keys goes to the primary constructor; anything less goes to a cached reflective defaults
 * constructor. toJson writes all four fields in table order.
 */
package com.belsavik.mobilebenefits.investment.model.dto.brokerage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PortfolioBreakdownJsonAdapter(moshi: Moshi) : JsonAdapter<PortfolioBreakdown>() {
  /**
   * Table order fixes both the when branch numbers and the mask bits: symbol 0, name 1,
   * marketValue 2, percentAgainstAccount 3.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("symbol","name","marketValue","percentAgainstAccount")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "symbol")

  /**
   * Asking for the boxed Double type gives Moshi's null-accepting adapter, so a JSON null reads as
   * null instead of failing.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "marketValue")

  /**
   * Filled on the first object that lacks a key and reused afterward; volatile so other threads
   * see the cached value.
   */
  @Volatile
  private var constructorRef: Constructor<PortfolioBreakdown>? = null

  override fun fromJson(reader: JsonReader): PortfolioBreakdown {
    var symbol: String? = null
    var name: String? = null
    var marketValue: Double? = null
    var percentAgainstAccount: Double? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          symbol = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          marketValue = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          percentAgainstAccount = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -16 is -1 with the low four bits cleared. Example: JSON with only symbol and marketValue
    // clears bits 0 and 2, leaving -1 and not 5, which is -6, so name and percentAgainstAccount
    // get their null defaults.
    if (mask0 == -16) {
      return PortfolioBreakdown(
          symbol = symbol,
          name = name,
          marketValue = marketValue,
          percentAgainstAccount = percentAgainstAccount
      )
    } else {
      val localConstructor: Constructor<PortfolioBreakdown> = this.constructorRef ?:
          PortfolioBreakdown::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              Double::class.javaObjectType, Double::class.javaObjectType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // mask0 goes right after the four values, and null fills the marker parameter.
      return localConstructor.newInstance(
          symbol,
          name,
          marketValue,
          percentAgainstAccount,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws rather than emitting JSON null; wrap the adapter with nullSafe for
   * nullable values.
   */
  override fun toJson(writer: JsonWriter, value_: PortfolioBreakdown?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("symbol")
    nullableStringAdapter.toJson(writer, value_.symbol)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("marketValue")
    nullableDoubleAdapter.toJson(writer, value_.marketValue)
    writer.name("percentAgainstAccount")
    nullableDoubleAdapter.toJson(writer, value_.percentAgainstAccount)
    writer.endObject()
  }

  /**
   * The capacity of 40 is the label length: 21 prefix characters, 18 for the type name and one
   * closing parenthesis.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("PortfolioBreakdown").append(')') }
}
