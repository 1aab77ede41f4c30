/*
 * Converts DatePickerInputJson to and from a JSON object with one key, "DefaultValue". While
 * reading, fromJson clears bit 0 of the mask when it sees that key, and it skips any other name
 * along with its value. After endObject, the mask decides how the object is built: directly from
 * the value it read, or through the cached default-argument constructor, which leaves
 * defaultXmlDate at its declared default of null.
 */
package com.belsavik.mobilebenefits.data.net.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DatePickerInputJsonJsonAdapter(moshi: Moshi) :
    JsonAdapter<DatePickerInputJson>() {

  private val options: JsonReader.Options = JsonReader.Options.of("DefaultValue")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "defaultXmlDate")

  @Volatile
  private var constructorRef: Constructor<DatePickerInputJson>? = null

  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("DatePickerInputJson").append(')') }

  override fun fromJson(reader: JsonReader): DatePickerInputJson {
    var defaultXmlDate: String? = null
    // -1 has every bit set, so each field starts out marked as not supplied. Only bit 0 is used
    // here.
    var mask = -1
    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          defaultXmlDate = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"DefaultValue":null} gives mask -2 and the direct call, while {"Other":1}
    // leaves the mask at -1 and goes through reflection.
    if (mask == -2) {
      return DatePickerInputJson(defaultXmlDate)
    } else {
      val localConstructor: Constructor<DatePickerInputJson> = this.constructorRef ?:
          DatePickerInputJson::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
           this.constructorRef = it }
      // The trailing null fills the marker parameter. The mask tells the constructor to substitute
      // the default for every field whose bit is still set.
      return localConstructor.newInstance(defaultXmlDate, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: DatePickerInputJson?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("DefaultValue")
    // A null date is written as an explicit JSON null.
    nullableStringAdapter.toJson(writer, value.defaultXmlDate)
    writer.endObject()
  }
}
