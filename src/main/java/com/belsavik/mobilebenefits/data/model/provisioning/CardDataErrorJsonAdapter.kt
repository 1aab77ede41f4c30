/*
 * Reads and writes CardDataError as a JSON object with the keys IsSuccessful, Status, Message and
 * Reasons. Unlike the required-field adapters, every value here is nullable. fromJson therefore
 * never throws for a missing key or a JSON null, and both cases simply leave the property null.
 * The Reasons list uses an adapter for List<Reasons> that Moshi assembles from its element
 * adapter.
 */
package com.belsavik.mobilebenefits.data.model.provisioning

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CardDataErrorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CardDataError>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "IsSuccessful", "Status", "Message", "Reasons"
    )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isSuccessful")

    /**
     * javaObjectType asks for the boxed Integer, whose adapter can return null instead of failing
     * on a JSON null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "status")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "message")

    private val nullableListOfReasonsAdapter: JsonAdapter<List<Reasons>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Reasons::class.java), emptySet(), "reasons")

    override fun fromJson(reader: JsonReader): CardDataError {
        var isSuccessful: Boolean? = null
        var status: Int? = null
        var message: String? = null
        // An empty object {} yields a CardDataError with all four properties null.
        var reasons: List<Reasons>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> isSuccessful = nullableBooleanAdapter.fromJson(reader)
                1 -> status = nullableIntAdapter.fromJson(reader)
                2 -> message = nullableStringAdapter.fromJson(reader)
                // A JSON array is parsed element by element through the Reasons adapter, and an
                // empty array gives an empty list, not null.
                3 -> reasons = nullableListOfReasonsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CardDataError(
            isSuccessful = isSuccessful,
            status = status,
            message = message,
            reasons = reasons
        )
    }

    override fun toJson(writer: JsonWriter, value: CardDataError?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("IsSuccessful")
        nullableBooleanAdapter.toJson(writer, value.isSuccessful)
        writer.name("Status")
        nullableIntAdapter.toJson(writer, value.status)
        writer.name("Message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("Reasons")
        // Null properties go through the writer's null handling, so with serializeNulls off, the
        // default, their keys are left out.
        nullableListOfReasonsAdapter.toJson(writer, value.reasons)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("CardDataError").append(')')
    }
}
