/*
 * Reads and writes ChooserInputValueJson as JSON objects with Moshi, matching the capitalised key
 * names in options. Each property is decoded by a delegate adapter that is fetched from the Moshi
 * instance once, at construction. fromJson records which keys appeared in a bit mask, then calls
 * either the plain constructor or a cached reflective default constructor. The ValueSet delegate
 * in turn decodes a list of these values, so decoding recurses through nested sets.
 */
package com.belsavik.mobilebenefits.data.net.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChooserInputValueJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ChooserInputValueJson>() {

    /**
     * The index order here must match the when branches in fromJson, because selectName returns
     * the position of the matched key; reordering would send values into the wrong property.
     */
    private val options = JsonReader.Options.of("Selected", "Name", "Data", "ValueSet",
            "AdditionalData")

    /**
     * The boxed Boolean class lets this delegate produce null instead of a primitive value.
     */
    private val nullableBooleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(),
            "selected")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "name")

    private val nullableChooserInputValueSetJsonAdapter =
            moshi.adapter<ChooserInputValueSetJson?>(ChooserInputValueSetJson::class.java,
            emptySet(), "valueSet")

    private val nullableDoubleAdapter = moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(),
            "additionalData")

    /**
     * Holds the reflective constructor, looked up on the first object that lacks a key and then
     * reused; volatile makes a stored value visible to other threads, and threads that race may
     * each look it up before one stores it.
     */
    @Volatile
    private var constructorRef: Constructor<ChooserInputValueJson>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(ChooserInputValueJson)"
    }

    override fun fromJson(reader: JsonReader): ChooserInputValueJson {
        reader.beginObject()
        var selected: Boolean? = null
        var name: String? = null
        var data: String? = null
        var valueSet: ChooserInputValueSetJson? = null
        var additionalData: Double? = null
        // Starts with all 32 bits set; each key read clears its bit (bit 0 for Selected through
        // bit 4 for AdditionalData), so the bits still set mark properties left at their defaults.
        // A key present with an explicit null still clears its bit.
        var mask0 = -1
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    selected = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    data = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    valueSet = nullableChooserInputValueSetJsonAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }

                4 -> {
                    additionalData = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }

                -1 -> {
                    // selectName returns -1 for a key not in options; the name and its whole
                    // value, including any nested object, are discarded.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xffffffe0 has only the five low bits cleared, meaning every key appeared, so the
        // ordinary constructor is used. Example: a payload with only Name leaves mask0 at
        // 0xfffffffd, which takes the else branch.
        return if (mask0 == 0xffffffe0.toInt()) {
            ChooserInputValueJson(selected = selected, name = name, data = data, valueSet =
                    valueSet, additionalData = additionalData)
        } else {
            // The synthetic constructor takes the five properties, an int mask and a marker;
            // Kotlin uses the declared default for each parameter whose mask bit is still set.
            val localConstructor: Constructor<ChooserInputValueJson> =
                    this.constructorRef ?: ChooserInputValueJson::class.java.getDeclaredConstructor(
                    Boolean::class.javaObjectType, String::class.java, String::class.java,
                    ChooserInputValueSetJson::class.java, Double::class.javaObjectType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The trailing null fills the marker parameter.
            localConstructor.newInstance(selected, name, data, valueSet, additionalData, mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ChooserInputValueJson?) {
        // Null is rejected here, so callers that may pass null need the nullSafe wrapper named in
        // the message.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five names are written in a fixed order whatever their values, and null properties
        // are passed to the delegates as null.
        writer.beginObject()
        writer.name("Selected")
        nullableBooleanAdapter.toJson(writer, value.selected)
        writer.name("Name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("Data")
        nullableStringAdapter.toJson(writer, value.data)
        writer.name("ValueSet")
        nullableChooserInputValueSetJsonAdapter.toJson(writer, value.valueSet)
        writer.name("AdditionalData")
        nullableDoubleAdapter.toJson(writer, value.additionalData)
        writer.endObject()
    }
}
