/*
 * Converts TradeValidationResponse to and from JSON with the keys isValid, validationErrors and
 * validationWarning. The nested error and warning objects are passed to the adapters that the
 * Moshi instance returns for those types. isValid has no default, so it must be present and
 * non-null. The other two keys are tracked in a bitmask, and when either is absent the Kotlin
 * defaults constructor fills in its default. That constructor is found by reflection and cached.
 */
package com.belsavik.mobilebenefits.investment.model.dto.trade

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TradeValidationResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TradeValidationResponse>() {
    /**
     * The position of each name is the index that selectName returns in fromJson: 0 is isValid, 1
     * is validationErrors and 2 is validationWarning.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isValid", "validationErrors",
            "validationWarning")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "isValid")

    private val nullableTradeValidationErrorAdapter: JsonAdapter<TradeValidationError?> =
            moshi.adapter(TradeValidationError::class.java, emptySet(), "validationError")

    private val nullableTradeValidationWarningAdapter:
            JsonAdapter<TradeValidationWarning?> = moshi.adapter(TradeValidationWarning::class.java,
            emptySet(), "validationWarning")

    @Volatile
    private var constructorRef: Constructor<TradeValidationResponse>? = null

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("TradeValidationResponse").append(')') }

    override fun fromJson(reader: JsonReader): TradeValidationResponse {
        var isValid: Boolean? = null
        var validationError: TradeValidationError? = null
        var validationWarning: TradeValidationWarning? = null
        // Bit 0 would belong to isValid, which has no default, so that bit is never cleared. Bit 1
        // marks validationErrors and bit 2 marks validationWarning.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    isValid = booleanAdapter.fromJson(reader)
                    // A null result for isValid is rejected with Util.unexpectedNull because the
                    // constructor takes a non-null Boolean.
                    if (isValid == null) {
                        throw Util.unexpectedNull("isValid", "isValid", reader)
                    }
                }
                1 -> {
                    validationError = nullableTradeValidationErrorAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    validationWarning = nullableTradeValidationWarningAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 6.inv() is -7, meaning every bit is set except 1 and 2, so both optional keys were read.
        // isValid must still be checked on this path, because an absent key leaves it null.
        if (mask0 == 6.inv()) {
            if (isValid == null) {
                throw Util.missingProperty("isValid", "isValid", reader)
            }

            return TradeValidationResponse(
                isValid = isValid,
                validationError = validationError,
                validationWarning = validationWarning
            )
        }
        // Reached when validationErrors or validationWarning was absent. Example: with only
        // isValid and validationErrors present, mask0 is -3; bit 2 stays set, so validationWarning
        // takes its default.
        val localConstructor: Constructor<TradeValidationResponse> = this.constructorRef
                ?: TradeValidationResponse::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                TradeValidationError::class.java,
                TradeValidationWarning::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also {
            this.constructorRef = it
        }
        // The missing-key check must run before newInstance because the first parameter is a
        // primitive boolean and cannot receive null. It also smart-casts isValid to Boolean.
        if(isValid == null) throw Util.missingProperty("isValid", "isValid", reader)
        return localConstructor.newInstance(
                isValid,
                validationError,
                validationWarning,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value_: TradeValidationResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All three keys are written in a fixed order. The error property goes under
        // validationErrors, the same key fromJson reads.
        writer.name("isValid")
        booleanAdapter.toJson(writer, value_.isValid)
        writer.name("validationErrors")
        nullableTradeValidationErrorAdapter.toJson(writer, value_.validationError)
        writer.name("validationWarning")
        nullableTradeValidationWarningAdapter.toJson(writer, value_.validationWarning)
        writer.endObject()
    }
}
