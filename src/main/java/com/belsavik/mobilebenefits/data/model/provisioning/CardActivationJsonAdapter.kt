/*
 * Reads and writes CardActivation as a JSON object with the keys IsSuccessful, Status and Message.
 * fromJson scans the keys in any order and collects the values into nullable locals. It builds the
 * object once endObject has consumed the closing brace. A missing key therefore surfaces as a
 * missingProperty error, and a JSON null as an unexpectedNull error. toJson writes the same three
 * keys in a fixed order.
 */
package com.belsavik.mobilebenefits.data.model.provisioning

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class CardActivationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CardActivation>() {

    private val options: JsonReader.Options = JsonReader.Options.of("IsSuccessful", "Status", "Message")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isSuccessful")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")

    override fun fromJson(reader: JsonReader): CardActivation {
        var isSuccessful: Boolean? = null
        var status: Int? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A duplicate key is read again and its last value wins, while a null value throws
                // at once.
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
                    // Unknown keys are skipped, name and value, so added server fields don't break
                    // parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"IsSuccessful":true,"Status":0} fails here because Message never set its
        // local.
        return CardActivation(
            isSuccessful = isSuccessful ?: throw Util.missingProperty("isSuccessful", "IsSuccessful", reader),
            status = status ?: throw Util.missingProperty("status", "Status", reader),
            message = message ?: throw Util.missingProperty("message", "Message", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CardActivation?) {
        if (value == null) {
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
     * The capacity of 36 is the exact length: 21 for the prefix, 14 for CardActivation and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("CardActivation").append(')')
    }
}
