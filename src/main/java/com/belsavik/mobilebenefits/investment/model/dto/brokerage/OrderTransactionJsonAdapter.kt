/*
 * Reads and writes OrderTransaction JSON through Moshi. fromJson fills two optional strings and
 * tracks in a bit mask which keys appeared. It then calls the primary constructor or a cached
 * reflective defaults constructor. toJson writes both fields.
 */
package com.belsavik.mobilebenefits.investment.model.dto.brokerage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OrderTransactionJsonAdapter(moshi: Moshi) : JsonAdapter<OrderTransaction>() {
  /**
   * Position 0 and position 1 here are the when branches and mask bits used below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("displayMessage","transactionDate")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "displayMessage")

  @Volatile
  private var constructorRef: Constructor<OrderTransaction>? = null

  override fun fromJson(reader: JsonReader): OrderTransaction {
    var displayMessage: String? = null
    var transactionDate: String? = null
    // Bit 0 tracks displayMessage and bit 1 tracks transactionDate; a bit still set after the loop
    // means that key never appeared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          displayMessage = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          transactionDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -4 is -1 with bits 0 and 1 cleared, so both keys were seen. With only transactionDate
    // present, the mask is -2, and the defaults constructor sets displayMessage to its declared
    // null.
    if (mask0 == -4) {
      return OrderTransaction(
          displayMessage = displayMessage,
          transactionDate = transactionDate
      )
    } else {
      // The lookup must list the two String parameters, the Int mask and the defaults marker in
      // exactly that order.
      val localConstructor: Constructor<OrderTransaction> = this.constructorRef ?:
          OrderTransaction::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          displayMessage,
          transactionDate,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: OrderTransaction?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("displayMessage")
    nullableStringAdapter.toJson(writer, value_.displayMessage)
    writer.name("transactionDate")
    nullableStringAdapter.toJson(writer, value_.transactionDate)
    writer.endObject()
  }

  /**
   * The capacity of 38 is 21 prefix characters, 16 for the type name and one closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("OrderTransaction").append(')') }
}
