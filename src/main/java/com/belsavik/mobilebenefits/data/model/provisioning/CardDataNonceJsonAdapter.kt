/*
 * Reads and writes CardDataNonce as a JSON object holding one required Nonce string, and skips any
 * other keys on read.
 */
package com.belsavik.mobilebenefits.data.model.provisioning

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class CardDataNonceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CardDataNonce>() {

    private val options: JsonReader.Options = JsonReader.Options.of("Nonce")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "nonce")

    override fun fromJson(reader: JsonReader): CardDataNonce {
        var nonce: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws here, while an absent key is caught after the loop instead.
                0 -> nonce = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nonce", "Nonce", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"Other":1} skips Other, leaves nonce null and throws missingProperty.
        return CardDataNonce(
            nonce = nonce ?: throw Util.missingProperty("nonce", "Nonce", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CardDataNonce?) {
        // Null input is rejected, so wrap the adapter with nullSafe() to write a JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Nonce")
        stringAdapter.toJson(writer, value.nonce)
        writer.endObject()
    }

    /**
     * The capacity of 35 matches the result length: 21 prefix characters, 13 for CardDataNonce and
     * 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("CardDataNonce").append(')')
    }
}
