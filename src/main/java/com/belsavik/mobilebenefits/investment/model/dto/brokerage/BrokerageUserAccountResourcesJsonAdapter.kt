/*
 * Reads and writes BrokerageUserAccountResources as a JSON object with the keys accountNumber,
 * equityValue and lastUpdated through Moshi. The class declares no default values, so fromJson
 * needs no presence mask or reflective constructor. Missing keys leave their locals null, and the
 * primary constructor is called every time. One String adapter serves both string fields.
 */
package com.belsavik.mobilebenefits.investment.model.dto.brokerage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("NULLABLE_PROPERTY_TYPE", "unused")
class BrokerageUserAccountResourcesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<com.belsavik.mobilebenefits.investment.model.dto.brokerage.BrokerageUserAccountResources>() {
    /**
     * Indexes 0, 1 and 2 match the when branches in fromJson, so this order must stay aligned with
     * them.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "accountNumber",
            "equityValue",
            "lastUpdated"
        )
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "accountNumber")
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "equityValue")

    override fun toString(): String {
        return buildString(51) {
            append("GeneratedJsonAdapter(").append("BrokerageUserAccountResources")
                .append(')')
        }
    }

    override fun fromJson(reader: JsonReader): com.belsavik.mobilebenefits.investment.model.dto.brokerage.BrokerageUserAccountResources {
        reader.beginObject()
        var accountNumber0: String? = null
        var equityValue1: Double? = null
        var lastUpdated2: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A later duplicate of a key overwrites the earlier value, and an unknown key is
                // skipped together with its value.
                0 -> accountNumber0 = nullableStringAdapter.fromJson(reader)
                1 -> equityValue1 = nullableDoubleAdapter.fromJson(reader)
                2 -> lastUpdated2 = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"equityValue": 12.5} yields accountNumber null, equityValue 12.5 and
        // lastUpdated null.
        return com.belsavik.mobilebenefits.investment.model.dto.brokerage.BrokerageUserAccountResources(
            accountNumber0,
            equityValue1,
            lastUpdated2
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: com.belsavik.mobilebenefits.investment.model.dto.brokerage.BrokerageUserAccountResources?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three keys are written even when their values are null, in the same order as the
        // options list.
        writer.beginObject()
        writer.name("accountNumber")
        nullableStringAdapter.toJson(writer, value.accountNumber)
        writer.name("equityValue")
        nullableDoubleAdapter.toJson(writer, value.equityValue)
        writer.name("lastUpdated")
        nullableStringAdapter.toJson(writer, value.lastUpdated)
        writer.endObject()
    }
}
