/*
 * Reads a JSON object with seven string keys into a LineJson and writes one back in the same key
 * order. fromJson clears one mask bit per recognised key, from bit 0 for Style to bit 6 for
 * AccessibilityText, and skips unknown keys. It uses the plain constructor only when all seven
 * keys arrived; otherwise it uses the cached default-argument constructor.
 */
package com.belsavik.mobilebenefits.data.net.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

public class LineJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LineJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("Style", "NameImageTag",
      "ValueImageTag", "Name", "Value", "LineWrap", "AccessibilityText")

  /**
   * One String adapter serves all seven properties, since every LineJson field is a nullable
   * String.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "style")

  @Volatile
  private var constructorRef: Constructor<LineJson>? = null

  /**
   * The capacity of 30 is exactly the length of the returned text, so the builder never grows.
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("LineJson").append(')')
  }

  override fun fromJson(reader: JsonReader): LineJson {
    // For example, {"Name":"Plan","Value":null} clears bits 3 and 4, leaving 0xFFFFFFE7. Value is
    // passed as null, and the other five properties fall back to their defaults.
    var mask = -1
    var style: String? = null
    var nameImageTag: String? = null
    var valueImageTag: String? = null
    var name: String? = null
    var value: String? = null
    var lineWrap: String? = null
    var accessibilityText: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          style = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFFE.toInt()
        }
        1 -> {
          nameImageTag = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFFD.toInt()
        }
        2 -> {
          valueImageTag = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFFB.toInt()
        }
        3 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFF7.toInt()
        }
        4 -> {
          value = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFEF.toInt()
        }
        5 -> {
          lineWrap = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFDF.toInt()
        }
        6 -> {
          accessibilityText = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFBF.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFF80 has exactly the low seven bits clear, so this branch runs only when all seven
    // keys appeared. Because every LineJson default is null, both branches give the same object
    // for the same input.
    if (mask == 0xFFFFFF80.toInt()) {
      return LineJson(
        style = style,
        nameImageTag = nameImageTag,
        valueImageTag = valueImageTag,
        name = name,
        value = value,
        lineWrap = lineWrap,
        accessibilityText = accessibilityText
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var localConstructor: Constructor<LineJson>? = this.constructorRef
      if (localConstructor == null) {
        // Seven String parameters, then the Int default mask and the marker, match LineJson's
        // default-argument constructor. The constructor is cached after the first lookup.
        localConstructor = LineJson::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            DefaultConstructorMarker::class.java
        ).also { this.constructorRef = it }
      }
      val localInstance =
          localConstructor.newInstance(style, nameImageTag, valueImageTag, name, value, lineWrap,
          accessibilityText, mask, null)
      return localInstance
    }
  }

  override fun toJson(writer: JsonWriter, value_: LineJson?) {
    // Only the top-level value is checked. Null properties are passed on to the String adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys are always written in declaration order, with nulls handled by the writer's
    // serializeNulls setting.
    writer.name("Style")
    nullableStringAdapter.toJson(writer, value_.style)
    writer.name("NameImageTag")
    nullableStringAdapter.toJson(writer, value_.nameImageTag)
    writer.name("ValueImageTag")
    nullableStringAdapter.toJson(writer, value_.valueImageTag)
    writer.name("Name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("Value")
    nullableStringAdapter.toJson(writer, value_.value)
    writer.name("LineWrap")
    nullableStringAdapter.toJson(writer, value_.lineWrap)
    writer.name("AccessibilityText")
    nullableStringAdapter.toJson(writer, value_.accessibilityText)
    writer.endObject()
  }
}
