/*
 * Converts TradeValidationError to and from a JSON object with the keys activityErrorCode and
 * readMoreErrorMessage. Both values go through nullable adapters that the given Moshi instance
 * supplies at construction, so the reason enum and the message string are decoded by whatever
 * adapters that Moshi holds for those types. fromJson records in a bitmask which keys appeared.
 * When both appeared it calls the constructor directly; otherwise it calls the Kotlin defaults
 * constructor, which is looked up once by reflection and cached, so absent keys take the class's
 * default values.
 */
package com.belsavik.mobilebenefits.investment.model.dto.trade

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TradeValidationErrorJsonAdapter(moshi: Moshi) : JsonAdapter<TradeValidationError>() {
    /**
     * The index order matters: selectName returns 0 for activityErrorCode and 1 for
     * readMoreErrorMessage, and the when in fromJson relies on those numbers.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("activityErrorCode",
            "readMoreErrorMessage")

    private val nullableTradeValidationErrorReasonAdapter:
            JsonAdapter<TradeValidationErrorReason?> = moshi.adapter(TradeValidationErrorReason::class.java, emptySet(),
            "validationReason")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "readMoreErrorMessage")

    @Volatile
    private var constructorRef: Constructor<TradeValidationError>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("TradeValidationError").append(')') }

    override fun fromJson(reader: JsonReader): TradeValidationError {
        var validationReason: TradeValidationErrorReason? = null
        var readMoreErrorMessage: String? = null
        // Starts with all bits set. Bit 0 is cleared when activityErrorCode is read and bit 1 when
        // readMoreErrorMessage is read; a bit left set tells the defaults constructor to use that
        // parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    validationReason = nullableTradeValidationErrorReasonAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    readMoreErrorMessage = nullableStringAdapter.fromJson(reader)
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
        // Both keys were seen: -1 with bits 0 and 1 cleared is -4, which equals 3.inv(). An
        // explicit JSON null still clears its bit, so it is passed on as null rather than replaced
        // by a default.
        if (mask0 == 3.inv()) {
            return TradeValidationError(
                validationReason = validationReason,
                readMoreErrorMessage = readMoreErrorMessage
            )
        }
        // The lookup is cached in the volatile field, so two threads racing here only repeat it.
        // The extra Int and marker parameters belong to the Kotlin defaults constructor.
        val localConstructor: Constructor<TradeValidationError> = this.constructorRef
                ?: TradeValidationError::class.java.getDeclaredConstructor(
                TradeValidationErrorReason::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also {
            this.constructorRef = it
        }
        // Example: if only readMoreErrorMessage is present, mask0 is -3, so bit 0 stays set and
        // validationReason takes its default. The trailing null fills the marker parameter.
        return localConstructor.newInstance(
                validationReason,
                readMoreErrorMessage,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value_: TradeValidationError?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("activityErrorCode")
        nullableTradeValidationErrorReasonAdapter.toJson(writer, value_.validationReason)
        writer.name("readMoreErrorMessage")
        nullableStringAdapter.toJson(writer, value_.readMoreErrorMessage)
        // Both keys are written in a fixed order under the same names fromJson reads, so output
        // read back yields the same values.
        writer.endObject()
    }
}
