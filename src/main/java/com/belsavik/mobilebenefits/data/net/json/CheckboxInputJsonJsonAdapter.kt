/*
 * Reads and writes CheckboxInputJson. Reading keeps only the Checked key and skips any other key
 * together with its value. Writing always emits Checked, as a JSON null when the property is null.
 */
package com.belsavik.mobilebenefits.data.net.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CheckboxInputJsonJsonAdapter(moshi: Moshi) : JsonAdapter<CheckboxInputJson>() {
    private val options: JsonReader.Options = JsonReader.Options.of("Checked")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isChecked")

    override fun fromJson(reader: JsonReader): CheckboxInputJson {
        var isChecked: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated Checked key overwrites the earlier value, and a missing one leaves
                // isChecked null.
                0 -> isChecked = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CheckboxInputJson(isChecked = isChecked)
    }

    override fun toJson(writer: JsonWriter, value: CheckboxInputJson?) {
        // Null is rejected before any token is written, leaving the writer untouched.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Checked")
        nullableBooleanAdapter.toJson(writer, value.isChecked)
        writer.endObject()
    }

    /**
     * Capacity 39 equals 21 characters of the prefix, 17 of CheckboxInputJson and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String =
        StringBuilder(39).append("GeneratedJsonAdapter(").append("CheckboxInputJson").append(')').toString()
}
