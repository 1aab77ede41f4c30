/*
 * Moshi adapter that reads and writes FeatureFlag as a JSON object with "key" and "value" fields.
 * Reading accepts the fields in any order, skips unknown names, and builds the flag only after the
 * object closes.
 */
package com.belsavik.core.global.featureflag.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FeatureFlagJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FeatureFlag>() {
    /**
     * The order of names here fixes the indices that selectName returns: 0 for key, 1 for value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "value")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "value")

    override fun fromJson(reader: JsonReader): FeatureFlag {
        var key: String? = null
        var value: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated name overwrites the earlier value, and -1 means the name matched neither
            // option.
            when (reader.selectName(options)) {
                0 ->
                    key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)

                1 ->
                    value = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Absent fields throw rather than default, so both are required; for example, {"key":"a"}
        // fails on value.
        return FeatureFlag(
            key = key ?: throw Util.missingProperty("key", "key", reader),
            value = value ?: throw Util.missingProperty("value__", "value", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: FeatureFlag?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Key is always written before value, whatever order the fields were read in.
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("value")
        booleanAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(33) {
            append("GeneratedJsonAdapter(").append("FeatureFlag").append(')')
        }
}
