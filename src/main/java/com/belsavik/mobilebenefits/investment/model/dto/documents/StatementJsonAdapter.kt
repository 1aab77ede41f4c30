/*
 * Converts Statement to and from a JSON object with Moshi's streaming API. fromJson reads keys in
 * any order, routes each known one through a single shared String adapter and skips the rest, then
 * builds the object. toJson writes displayName, fileKey and date in that fixed order.
 */
package com.belsavik.mobilebenefits.investment.model.dto.documents

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StatementJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Statement>() {
    /**
     * Position here fixes the index selectName returns: displayName 0, fileKey 1, date 2, and -1
     * for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("displayName",
            "fileKey", "date")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.javaObjectType,
            emptySet(), "displayName")

    override fun fromJson(reader: JsonReader): Statement = reader.run {
        var displayName: String? = null
        var fileKey: String? = null
        var date: String? = null
        beginObject()
        while (hasNext()) {
            // For example {"date":"d","displayName":"n"} gives Statement(displayName = "n", date =
            // "d") with fileKey null; a repeated key keeps its last value.
            when (selectName(options)) {
                0 -> displayName = nullableStringAdapter.fromJson(this)
                1 -> fileKey = nullableStringAdapter.fromJson(this)
                2 -> date = nullableStringAdapter.fromJson(this)
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        Statement(
                displayName = displayName,
                fileKey = fileKey,
                date = date
        )
    }

    override fun toJson(writer: JsonWriter, value: Statement?) {
        // Throws instead of writing JSON null; wrap with nullSafe() to accept a null Statement.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("displayName")
            nullableStringAdapter.toJson(this, value.displayName)
            name("fileKey")
            nullableStringAdapter.toJson(this, value.fileKey)
            name("date")
            nullableStringAdapter.toJson(this, value.date)
            endObject()
        }
    }

    override fun toString()= "GeneratedJsonAdapter(Statement)"
}
