/*
 * Converts TradeValidationWarning to and from a JSON object with the keys activityWarningCode and
 * readMoreWarningMessage. The reason and the message are decoded and encoded by nullable adapters
 * taken from the Moshi instance at construction. fromJson notes in a bitmask which keys it saw.
 * With both present it calls the constructor directly; otherwise it uses the Kotlin defaults
 * constructor, which is found once by reflection and kept in a volatile field, so missing keys
 * fall back to the class defaults.
 */
package com.belsavik.mobilebenefits.investment.model.dto.trade

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TradeValidationWarningJsonAdapter(moshi: Moshi) : JsonAdapter<TradeValidationWarning>() {
    /**
     * selectName returns 0 for activityWarningCode and 1 for readMoreWarningMessage, matching the
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("activityWarningCode",
            "readMoreWarningMessage")

    private val nullableTradeValidationWarningReasonAdapter:
            JsonAdapter<TradeValidationWarningReason?> =
            moshi.adapter(TradeValidationWarningReason::class.java, emptySet(), "validationReason")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "readMoreWarningMessage")

    @Volatile
    private var constructorRef: Constructor<TradeValidationWarning>? = null

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("TradeValidationWarning").append(')') }

    override fun fromJson(reader: JsonReader): TradeValidationWarning {
        var validationReason: TradeValidationWarningReason? = null
        var readMoreWarningMessage: String? = null
        // All bits start set. Reading activityWarningCode clears bit 0 and reading
        // readMoreWarningMessage clears bit 1; a set bit means "use the default" for that
        // parameter.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    validationReason =
                            nullableTradeValidationWarningReasonAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    readMoreWarningMessage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 3.inv() is -4, which is -1 with bits 0 and 1 cleared, so both keys appeared. A key
        // present with JSON null still counts as seen and yields null, not the default.
        if (mask0 == 3.inv()) {
            return TradeValidationWarning(
                validationReason = validationReason,
                readMoreWarningMessage = readMoreWarningMessage
            )
        }
        // The Int and marker parameters match the Kotlin defaults constructor. Caching means the
        // reflective lookup normally runs once per adapter, and a race between threads only
        // repeats it.
        val localConstructor: Constructor<TradeValidationWarning> = this.constructorRef
                ?: TradeValidationWarning::class.java.getDeclaredConstructor(
                TradeValidationWarningReason::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also {
            this.constructorRef = it
        }
        // Example: with only activityWarningCode present, mask0 is -2, so bit 1 stays set and
        // readMoreWarningMessage takes its default. The final null fills the marker slot.
        return localConstructor.newInstance(
                validationReason,
                readMoreWarningMessage,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value_: TradeValidationWarning?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("activityWarningCode")
        nullableTradeValidationWarningReasonAdapter.toJson(writer, value_.validationReason)
        writer.name("readMoreWarningMessage")
        nullableStringAdapter.toJson(writer, value_.readMoreWarningMessage)
        // The writer uses activityWarningCode for the reason, the same name fromJson reads, so a
        // written warning reads back unchanged.
        writer.endObject()
    }
}
