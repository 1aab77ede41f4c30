/*
 * Converts Disclosure to and from a JSON object with Moshi's streaming reader and writer. fromJson
 * matches each key against a fixed name table, reads its value through a shared String adapter or
 * a DisclosureType adapter, and builds the object after the loop. toJson writes the same five
 * names in a fixed order.
 */
package com.belsavik.mobilebenefits.investment.model.dto.documents

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DisclosureJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Disclosure>() {
    /**
     * Index order here must match the when branches in fromJson: selectName returns 0 for
     * displayName up to 4 for disclosureType, or -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("displayName",
            "url", "description", "investmentIntegration", "disclosureType")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.javaObjectType,
            emptySet(), "displayName")

    private val nullableDisclosureTypeAdapter: JsonAdapter<DisclosureType?> =
            moshi.adapter(DisclosureType::class.javaObjectType, emptySet(), "disclosureType")

    override fun fromJson(reader: JsonReader): Disclosure = reader.run {
        var displayName: String? = null
        var url: String? = null
        var description: String? = null
        var investmentIntegration: String? = null
        var disclosureType: DisclosureType? = null
        beginObject()
        while (hasNext()) {
            // Keys may come in any order, and a repeated key overwrites the earlier value; for
            // example {"url":"a","x":1} yields Disclosure(url = "a") with the rest null, and x is
            // skipped.
            when (selectName(options)) {
                0 -> displayName = nullableStringAdapter.fromJson(this)
                1 -> url = nullableStringAdapter.fromJson(this)
                2 -> description = nullableStringAdapter.fromJson(this)
                3 -> investmentIntegration = nullableStringAdapter.fromJson(this)
                4 -> disclosureType = nullableDisclosureTypeAdapter.fromJson(this)
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        Disclosure(
                displayName = displayName,
                url = url,
                description = description,
                investmentIntegration = investmentIntegration,
                disclosureType = disclosureType
        )
    }

    override fun toJson(writer: JsonWriter, value: Disclosure?) {
        // Throws instead of writing JSON null; wrap with nullSafe() to accept a null Disclosure.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("displayName")
            nullableStringAdapter.toJson(this, value.displayName)
            name("url")
            nullableStringAdapter.toJson(this, value.url)
            name("description")
            nullableStringAdapter.toJson(this, value.description)
            name("investmentIntegration")
            nullableStringAdapter.toJson(this, value.investmentIntegration)
            name("disclosureType")
            nullableDisclosureTypeAdapter.toJson(this, value.disclosureType)
            endObject()
        }
    }

    override fun toString()= "GeneratedJsonAdapter(Disclosure)"
}
