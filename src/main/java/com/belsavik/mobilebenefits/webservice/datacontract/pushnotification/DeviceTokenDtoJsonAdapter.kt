/*
 * Reads and writes DeviceTokenDto as JSON with the keys DeviceToken and DeviceTokenPlatform, using
 * one shared String adapter for both values. fromJson gathers the fields into locals and records
 * in a bit mask whether the defaulted platform was seen. It then builds the object either through
 * the plain constructor or through Kotlin's synthetic defaults constructor, which it looks up by
 * reflection and caches.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.pushnotification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.io.IOException
import java.lang.reflect.Constructor

class DeviceTokenDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeviceTokenDto>() {
    /**
     * selectName returns an index into this list, so the order must match the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("DeviceToken", "DeviceTokenPlatform")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
        "deviceToken")

    @Volatile
    private var constructorRef: Constructor<DeviceTokenDto>? = null

    override fun fromJson(reader: JsonReader): DeviceTokenDto {
        var deviceToken: String? = null
        var deviceTokenPlatform: String? = null
        // Every bit starts set, and a set bit 1 tells the defaults constructor to fill in
        // deviceTokenPlatform with its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here, while an absent key leaves the local null so
                // that it is caught after the loop.
                0 -> deviceToken = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("deviceToken", "DeviceToken", reader)
                1 -> {
                    deviceTokenPlatform = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("deviceTokenPlatform", "DeviceTokenPlatform", reader)
                    // Platform was present, so its default value is not used.
                    mask0 = mask0 and (1 shl 1).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bit 1 cleared is -3, so this branch runs only when the platform key was read,
        // which is why the cast below holds. For example, {"DeviceToken":"x"} keeps -1 and takes
        // the else branch, which yields platform fcm.
        if (mask0 == -3) {
            return DeviceTokenDto(deviceToken ?:
                    throw Util.missingProperty("deviceToken", "DeviceToken", reader), deviceTokenPlatform as String)
        } else {
            // The reflective lookup happens on first use and is reused afterwards; concurrent
            // first calls may each look it up and store the same constructor.
            val localConstructor: Constructor<DeviceTokenDto> = this.constructorRef ?:
                    DeviceTokenDto::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                     this.constructorRef = it }
            return localConstructor.newInstance(
                deviceToken ?: throw Util.missingProperty("deviceToken", "DeviceToken", reader),
                deviceTokenPlatform,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: DeviceTokenDto?) {
        // Writing null needs a nullSafe wrapper. Both keys are always written, even when the
        // platform is still the default.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("DeviceToken")
        stringAdapter.toJson(writer, value_.deviceToken)
        writer.name("DeviceTokenPlatform")
        stringAdapter.toJson(writer, value_.deviceTokenPlatform)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("DeviceTokenDto").append(')')
    }
}
