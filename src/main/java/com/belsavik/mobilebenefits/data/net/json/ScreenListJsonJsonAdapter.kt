/*
 * Moshi adapter between a JSON object and ScreenListJson, built like the screen adapter. fromJson
 * sends each of five known keys, by its options index, to a delegate and clears that key's bit in
 * a mask. The mask then picks the constructor. toJson writes all five keys in a fixed order
 * through the same delegates.
 */
package com.belsavik.mobilebenefits.data.net.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ScreenListJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ScreenListJson>() {
  /**
   * Indices 0 to 4 here must match the fromJson branches and their mask bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Style", "Content", "Title", "Uri",
      "ListItems")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "style")

  private val nullableListOfListItemJsonAdapter: JsonAdapter<List<ListItemJson>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ListItemJson::class.java), emptySet(),
      "listItems")

  @Volatile
  private var constructorRef: Constructor<ScreenListJson>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ScreenListJson").append(')')
  }

  override fun fromJson(reader: JsonReader): ScreenListJson {
    var style: String? = null
    var content: String? = null
    var title: String? = null
    var uri: String? = null
    var listItems: List<ListItemJson>? = null
    // Bit i is cleared when key i is read, even if its value is JSON null.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          style = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          content = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          uri = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          listItems = nullableListOfListItemJsonAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 has bits 0 to 4 cleared, meaning every key appeared; with only Uri present the
    // mask is 0xfffffff7, so the other branch runs and style, content, title and listItems take
    // their null defaults.
    if (mask == 0xffffffe0.toInt()) {
      return ScreenListJson(
          style = style,
          content = content,
          title = title,
          uri = uri,
          listItems = listItems
      )
    } else {
      // The synthetic defaults constructor takes the five property types, an Int mask and the
      // marker; it is looked up once, then reused from constructorRef, and must follow
      // ScreenListJson's property order.
      val localConstructor: Constructor<ScreenListJson> = this.constructorRef ?:
          ScreenListJson::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          style,
          content,
          title,
          uri,
          listItems,
          mask,
          null
      )
    }
  }

  /**
   * A null value throws rather than being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value: ScreenListJson?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Style")
    nullableStringAdapter.toJson(writer, value.style)
    writer.name("Content")
    nullableStringAdapter.toJson(writer, value.content)
    writer.name("Title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("Uri")
    nullableStringAdapter.toJson(writer, value.uri)
    writer.name("ListItems")
    nullableListOfListItemJsonAdapter.toJson(writer, value.listItems)
    writer.endObject()
  }
}
