/*
 * Converts HighlightMarkAsViewedResponse to and from a JSON object with the keys IsSuccessful,
 * Status and Message. It uses Boolean, Int and String adapters that Moshi supplies once, in the
 * constructor. Reading walks the keys in any order and keeps each value in a local. The object is
 * built only after the closing brace. Writing emits the three keys in a fixed order, and every
 * field is required in both directions.
 */
package com.belsavik.mobilebenefits.data.model.highlights

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class HighlightMarkAsViewedResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HighlightMarkAsViewedResponse>() {

    /**
     * The index order here must match the when branches in fromJson: IsSuccessful is 0, Status is
     * 1 and Message is 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("IsSuccessful", "Status", "Message")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isSuccessful")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")

    override fun fromJson(reader: JsonReader): HighlightMarkAsViewedResponse {
        // A null left here after the loop can only mean the key never appeared, since a JSON null
        // throws earlier.
        var isSuccessful: Boolean? = null
        var status: Int? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> isSuccessful = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "isSuccessful",
                    "IsSuccessful",
                    reader
                )
                1 -> status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "Status", reader)
                2 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "Message", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Extra keys are dropped, name and value, so a reply with more fields still
                    // parses.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return HighlightMarkAsViewedResponse(
            isSuccessful = isSuccessful ?: throw Util.missingProperty("isSuccessful", "IsSuccessful", reader),
            status = status ?: throw Util.missingProperty("status", "Status", reader),
            message = message ?: throw Util.missingProperty("message", "Message", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: HighlightMarkAsViewedResponse?) {
        if (value == null) {
            // Wrapping this adapter with nullSafe() writes a JSON null instead of reaching this
            // throw.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("IsSuccessful")
        booleanAdapter.toJson(writer, value.isSuccessful)
        writer.name("Status")
        intAdapter.toJson(writer, value.status)
        writer.name("Message")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    /**
     * The capacity of 51 is the exact result length: 21 characters of prefix, 29 for the class
     * name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("HighlightMarkAsViewedResponse").append(')')
    }
}
