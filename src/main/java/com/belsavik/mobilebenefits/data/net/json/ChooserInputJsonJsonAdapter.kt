/*
 * Reads and writes ChooserInputJson by handing the nested ValueSet value to whatever adapter Moshi
 * supplies for ChooserInputValueSetJson, looked up once at construction. Other keys are skipped on
 * read, and ValueSet is always written on output.
 */
package com.belsavik.mobilebenefits.data.net.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChooserInputJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ChooserInputJson>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ValueSet")

    private val nullableChooserInputValueSetJsonAdapter: JsonAdapter<ChooserInputValueSetJson?> = moshi.adapter(
        ChooserInputValueSetJson::class.java, emptySet(), "valueSet")

    override fun fromJson(reader: JsonReader): ChooserInputJson {
        var valueSet: ChooserInputValueSetJson? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The nested adapter consumes the whole ValueSet value, however deep, before the
                // loop checks for the next key.
                0 -> valueSet = nullableChooserInputValueSetJsonAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Reached only once hasNext reports no further keys, so endObject finds the closing brace
        // next.
        reader.endObject()
        return ChooserInputJson(valueSet = valueSet)
    }

    override fun toJson(writer: JsonWriter, value: ChooserInputJson?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ValueSet")
        nullableChooserInputValueSetJsonAdapter.toJson(writer, value.valueSet)
        writer.endObject()
    }

    /**
     * Capacity 38 is the exact length: 21 prefix characters, 16 for ChooserInputJson and 1 for the
     * parenthesis.
     */
    override fun toString(): String =
        StringBuilder(38).append("GeneratedJsonAdapter(").append("ChooserInputJson").append(')').toString()
}
