/*
 * Converts ChooserInputValueSetJson to and from JSON objects with Moshi, using the same
 * presence-mask scheme as the value adapter. Style, DefaultValue and Values are decoded by
 * delegates built once from the Moshi instance. Values goes through a List adapter whose elements
 * are ChooserInputValueJson, and each element may contain another set.
 */
package com.belsavik.mobilebenefits.data.net.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChooserInputValueSetJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ChooserInputValueSetJson>() {

    /**
     * Positions 0 to 2 here are the indices matched by the when branches in fromJson.
     */
    private val options = JsonReader.Options.of("Style", "DefaultValue", "Values")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(),
            "style")

    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "defaultValue")

    /**
     * Types.newParameterizedType builds List<ChooserInputValueJson>, so Moshi resolves an element
     * adapter instead of treating the list as raw.
     */
    private val nullableListOfChooserInputValueJsonAdapter =
            moshi.adapter<List<ChooserInputValueJson>?>(Types.newParameterizedType(List::class.java,
            ChooserInputValueJson::class.java), emptySet(), "values")

    /**
     * Cached reflective default constructor, filled in on the first object that is missing a key.
     */
    @Volatile
    private var constructorRef: Constructor<ChooserInputValueSetJson>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(ChooserInputValueSetJson)"
    }

    override fun fromJson(reader: JsonReader): ChooserInputValueSetJson {
        reader.beginObject()
        var style: String? = null
        var defaultValue: Int? = null
        var values: List<ChooserInputValueJson>? = null
        // Bits 0, 1 and 2 are cleared for Style, DefaultValue and Values as each key is read, even
        // when its value is null.
        var mask0 = -1
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    style = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    defaultValue = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    values = nullableListOfChooserInputValueJsonAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }

                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xfffffff8 is the mask with all three low bits cleared. Example:
        // {"Style":"x","Values":[]} leaves bit 1 set, giving 0xfffffffa, so the reflective
        // constructor supplies defaultValue from its default.
        return if (mask0 == 0xfffffff8.toInt()) {
            ChooserInputValueSetJson(style = style, defaultValue = defaultValue, values = values)
        } else {
            // The parameter types must mirror the data class's synthetic constructor: the three
            // properties, an int mask and the marker.
            val localConstructor: Constructor<ChooserInputValueSetJson> =
                    this.constructorRef ?: ChooserInputValueSetJson::class.java.getDeclaredConstructor(
                    String::class.java, Int::class.javaObjectType, List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            localConstructor.newInstance(style, defaultValue, values, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ChooserInputValueSetJson?) {
        // Only non-null values are accepted; callers that may write a null set must wrap this
        // adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written in a fixed order, even when its value is null.
        writer.beginObject()
        writer.name("Style")
        nullableStringAdapter.toJson(writer, value.style)
        writer.name("DefaultValue")
        nullableIntAdapter.toJson(writer, value.defaultValue)
        writer.name("Values")
        nullableListOfChooserInputValueJsonAdapter.toJson(writer, value.values)
        writer.endObject()
    }
}
