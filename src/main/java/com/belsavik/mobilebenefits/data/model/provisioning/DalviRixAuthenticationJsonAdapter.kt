/*
 * Converts DalviRixAuthentication to and from JSON by walking a JsonReader or JsonWriter, handing
 * each value to a delegate adapter resolved once from the supplied Moshi. fromJson gathers keys in
 * any order into nullable locals, skips unknown keys, and checks the three required properties
 * only after the closing brace; toJson writes all four keys in a fixed order.
 */
package com.belsavik.mobilebenefits.data.model.provisioning

import com.belsavik.core.webservice.datacontract.consumer.Link
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DalviRixAuthenticationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DalviRixAuthentication>() {
    /**
     * Key indices here drive the when in fromJson: 0 IsSuccessful, 1 Status, 2 Message, 3 Link;
     * matching is case-sensitive.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("IsSuccessful",
            "Status", "Message", "Link")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "isSuccessful")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "message")

    /**
     * The only nullable delegate, so an explicit null or a missing Link both leave link null
     * without error.
     */
    private val nullableLinkAdapter: JsonAdapter<Link?> = moshi.adapter<Link?>(Link::class.java,
            emptySet(), "link")

    override fun toString(): String = "GeneratedJsonAdapter(DalviRixAuthentication)"

    override fun fromJson(reader: JsonReader): DalviRixAuthentication {
        var isSuccessful: Boolean? = null
        var status: Int? = null
        var message: String? = null
        var link: Link? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required key fails with JsonDataException; a repeated key
                // overwrites the earlier value.
                0 -> isSuccessful = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isSuccessful", "IsSuccessful", reader)
                1 -> status = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("status", "Status", reader)
                2 -> message = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("message", "Message", reader)
                3 -> link = nullableLinkAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing required key fails here: {"isSuccessful":true,"Status":0,"Message":"ok"} skips
        // the lowercase key as unknown, so isSuccessful stays null and missingProperty throws.
        return DalviRixAuthentication(
                isSuccessful = isSuccessful ?: throw Util.missingProperty("isSuccessful",
                        "IsSuccessful", reader),
                status = status ?: throw Util.missingProperty("status", "Status", reader),
                message = message ?: throw Util.missingProperty("message", "Message", reader),
                link = link
        )
    }

    override fun toJson(writer: JsonWriter, value: DalviRixAuthentication?) {
        // A null root is an error rather than a JSON null, matching fromJson, which never returns
        // null.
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
        writer.name("Link")
        nullableLinkAdapter.toJson(writer, value.link)
        writer.endObject()
    }
}
