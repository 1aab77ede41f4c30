/*
 * Reads and writes DebitCardInAppProvisioning JSON through delegate adapters resolved once from
 * the supplied Moshi. Because every property is nullable, a missing or null key is never an error:
 * fromJson fills four locals in whatever order keys arrive, skips unknown keys, and passes the
 * locals straight to the constructor. toJson writes the same four keys in a fixed order.
 */
package com.belsavik.mobilebenefits.data.model.provisioning

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DebitCardInAppProvisioningJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DebitCardInAppProvisioning>() {
    private val options: JsonReader.Options = JsonReader.Options.of("CardId",
            "CardStatus", "CardNumberLastFour", "EncryptedCardDataForVisa")

    /**
     * javaObjectType asks Moshi for the boxed Integer adapter, which accepts a JSON null; the
     * primitive int class would not.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "cardId")

    /**
     * CardStatus strings resolve through the enum handling of DebitCardStatus, so a value naming
     * no constant makes fromJson throw.
     */
    private val nullableDebitCardStatusAdapter: JsonAdapter<DebitCardStatus?> =
            moshi.adapter<DebitCardStatus?>(DebitCardStatus::class.java, emptySet(), "cardStatus")

    /**
     * Shared by both string properties, CardNumberLastFour and EncryptedCardDataForVisa.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "cardNumberLastFour")

    override fun toString(): String = "GeneratedJsonAdapter(DebitCardInAppProvisioning)"

    override fun fromJson(reader: JsonReader): DebitCardInAppProvisioning {
        var cardId: Int? = null
        var cardStatus: DebitCardStatus? = null
        var cardNumberLastFour: String? = null
        var encryptedCardData: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> cardId = nullableIntAdapter.fromJson(reader)
                1 -> cardStatus = nullableDebitCardStatusAdapter.fromJson(reader)
                2 -> cardNumberLastFour = nullableStringAdapter.fromJson(reader)
                3 -> encryptedCardData = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"CardId":7} yields cardId 7 and the other three properties null.
        return DebitCardInAppProvisioning(
                cardId = cardId,
                cardStatus = cardStatus,
                cardNumberLastFour = cardNumberLastFour,
                encryptedCardData = encryptedCardData
        )
    }

    override fun toJson(writer: JsonWriter, value: DebitCardInAppProvisioning?) {
        // A null root value throws rather than being written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("CardId")
        nullableIntAdapter.toJson(writer, value.cardId)
        writer.name("CardStatus")
        nullableDebitCardStatusAdapter.toJson(writer, value.cardStatus)
        writer.name("CardNumberLastFour")
        nullableStringAdapter.toJson(writer, value.cardNumberLastFour)
        writer.name("EncryptedCardDataForVisa")
        nullableStringAdapter.toJson(writer, value.encryptedCardData)
        writer.endObject()
    }
}
