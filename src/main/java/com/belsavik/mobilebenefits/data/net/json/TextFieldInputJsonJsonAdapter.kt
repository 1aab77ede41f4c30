/*
 * Converts TextFieldInputJson to and from a JSON object with nine nullable keys, each a
 * capitalized form of a property. Reading stores each recognized key in a local and clears that
 * key's bit in a mask. If every key was present, the primary constructor is called. Otherwise
 * Kotlin's default-argument constructor is looked up by reflection, cached in constructorRef and
 * passed the mask, so absent keys take their defaults. Writing always emits all nine keys in a
 * fixed order.
 */
package com.belsavik.mobilebenefits.data.net.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class TextFieldInputJsonJsonAdapter(moshi: Moshi) : JsonAdapter<TextFieldInputJson>() {

    /**
     * These positions are the indexes selectName returns, so the when branches in fromJson must
     * keep the same order; keys match only on this exact capitalized spelling.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Format",
            "AutocapitalizationType", "DefaultValue", "Hint", "MinValue", "MaxValue", "MaxLength",
            "HelperText", "Increment")

    /**
     * One adapter per value type is shared by every property of that type; the last argument only
     * names a property for Moshi's messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "format")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "minValue")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "maxLength")

    /**
     * Volatile so a constructor stored by one thread is visible to others; concurrent first parses
     * may each do the lookup and store an equal constructor.
     */
    @Volatile
    private var constructorRef: Constructor<TextFieldInputJson>? = null

    override fun fromJson(reader: JsonReader): TextFieldInputJson? {
        var format: String? = null
        var autocapitalizationType: String? = null
        var defaultValue: String? = null
        var hint: String? = null
        var minValue: Double? = null
        var maxValue: Double? = null
        var maxLength: Int? = null
        var helperText: String? = null
        var increment: Double? = null
        // Starts with all bits set; bit n is cleared when the key at options index n is read, even
        // if its value is null, so an explicit null replaces a default while an absent key keeps
        // it.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // An unknown key is dropped along with its whole value, nested or not, so
                    // extra fields don't stop the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    format = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    autocapitalizationType = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    defaultValue = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    hint = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    minValue = this.nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    maxValue = this.nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    maxLength = this.nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    helperText = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    increment = this.nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
            }
        }
        reader.endObject()
        // -512 is -1 with the low nine bits cleared, meaning all nine keys were seen. Example:
        // with only Format and Hint present, -1 & ~0x1 & ~0x8 = -10, so the reflective path runs
        // with bits 1, 2 and 4 to 8 still set.
        if (mask == -512) {
            return TextFieldInputJson(format, autocapitalizationType, defaultValue, hint, minValue,
                    maxValue, maxLength, helperText, increment)
        } else {
            @Suppress("UNCHECKED_CAST")
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                // The nine property types are followed by the Int mask and
                // DefaultConstructorMarker that Kotlin adds for constructors with default values;
                // this list must match TextFieldInputJson's declaration or getDeclaredConstructor
                // throws NoSuchMethodException.
                localConstructor = TextFieldInputJson::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Double::class.javaObjectType,
                        Double::class.javaObjectType,
                        Int::class.javaObjectType,
                        String::class.java,
                        Double::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        DefaultConstructorMarker::class.java
                )
                this.constructorRef = localConstructor
            }
            // A set mask bit makes the constructor ignore the passed argument and use that
            // parameter's default; the marker argument is null.
            val result = localConstructor!!.newInstance(format, autocapitalizationType, defaultValue,
                    hint, minValue, maxValue, maxLength, helperText, increment, mask, null)
            return result
        }
    }

    override fun toJson(writer: JsonWriter, value_: TextFieldInputJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // Every key is written even when its property is null, in the same order as options,
            // with the shared typed adapters writing the null values.
            writer.beginObject()
            writer.name("Format")
            this.nullableStringAdapter.toJson(writer, value_.format)
            writer.name("AutocapitalizationType")
            this.nullableStringAdapter.toJson(writer, value_.autocapitalizationType)
            writer.name("DefaultValue")
            this.nullableStringAdapter.toJson(writer, value_.defaultValue)
            writer.name("Hint")
            this.nullableStringAdapter.toJson(writer, value_.hint)
            writer.name("MinValue")
            this.nullableDoubleAdapter.toJson(writer, value_.minValue)
            writer.name("MaxValue")
            this.nullableDoubleAdapter.toJson(writer, value_.maxValue)
            writer.name("MaxLength")
            this.nullableIntAdapter.toJson(writer, value_.maxLength)
            writer.name("HelperText")
            this.nullableStringAdapter.toJson(writer, value_.helperText)
            writer.name("Increment")
            this.nullableDoubleAdapter.toJson(writer, value_.increment)
            writer.endObject()
        }
    }

    override fun toString(): String {
        val sb = StringBuilder(40)
        sb.append("GeneratedJsonAdapter(").append("TextFieldInputJson").append(')')
        val result = sb.toString()
        return result
    }
}
