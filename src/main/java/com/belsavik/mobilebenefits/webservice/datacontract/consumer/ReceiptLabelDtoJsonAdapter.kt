/*
 * Converts between ReceiptLabelDto and a JSON object holding one "Label" string member, using
 * Moshi. fromJson walks the object's members and keeps the last "Label" value it reads, and toJson
 * writes that single member back. Both directions use the String adapter taken from the Moshi
 * instance at construction.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.consumer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReceiptLabelDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ReceiptLabelDto>() {

    /**
     * selectName returns index 0 of this list for "Label", and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Label")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "label")

    override fun fromJson(reader: JsonReader): ReceiptLabelDto {
        var label: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws here instead of being stored; a repeated "Label"
                    // overwrites the earlier value.
                    label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "Label",
                            reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object with no "Label", such as {}, arrives here with label still null and fails as a
        // missing property.
        return ReceiptLabelDto(
            label = label ?: throw Util.missingProperty("label", "Label", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ReceiptLabelDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Label")
        stringAdapter.toJson(writer, value.label)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ReceiptLabelDto").append(')')
    }
}
