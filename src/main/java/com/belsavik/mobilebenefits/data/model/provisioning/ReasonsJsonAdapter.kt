/*
 * Maps Reasons to and from JSON with one nullable String delegate serving both keys, so neither a
 * missing nor a null value is an error. fromJson fills two local holders as keys appear, skipping
 * any other key, and toJson writes Level then Message.
 */
package com.belsavik.mobilebenefits.data.model.provisioning

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ReasonsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Reasons>() {
    /**
     * Index 0 is Level and index 1 is Message, matching the branches in fromJson; other names
     * return -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Level", "Message")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "level")

    override fun toString(): String = "GeneratedJsonAdapter(Reasons)"

    override fun fromJson(reader: JsonReader): Reasons {
        var level: String? = null
        var message: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> level = nullableStringAdapter.fromJson(reader)
                1 -> message = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"Message":"x","Extra":[1]} gives level null and message "x"; Extra is skipped
        // whole, nested array included.
        return Reasons(
                level = level,
                message = message
        )
    }

    override fun toJson(writer: JsonWriter, value: Reasons?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Level")
        nullableStringAdapter.toJson(writer, value.level)
        writer.name("Message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}
