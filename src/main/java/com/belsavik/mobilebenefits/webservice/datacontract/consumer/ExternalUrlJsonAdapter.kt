/*
 * Converts ExternalUrl to and from JSON using Moshi's streaming reader and writer. fromJson
 * matches keys against a prebuilt options table, passes the matched value to a nullable String
 * adapter and skips any other key. toJson always writes the "Url" key.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.consumer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ExternalUrlJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExternalUrl>() {

    /**
     * A name's position in this list is the index selectName returns, so "Url" maps to case 0.
     */
    private val options = JsonReader.Options.of(
        "Url"
    )
    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "url"
    )

    override fun fromJson(reader: JsonReader): ExternalUrl {
        // Stays null when the key is absent or holds JSON null.
        var url: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> url = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ExternalUrl(
            url = url
        )
    }

    override fun toJson(writer: JsonWriter, value_: ExternalUrl?) {
        if (value_ == null) {
            // A null object is rejected instead of written; wrapping the adapter with nullSafe()
            // makes it handle null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ExternalUrl)"
}
