/*
 * Converts between LinkedResourceInputJson and JSON objects with capitalized keys, in both
 * directions. At construction it asks Moshi for one delegate adapter per property type, and both
 * reading and writing a property go through that same adapter. fromJson records which of the eight
 * keys it saw in a bit mask. If all eight appeared it calls the primary constructor; otherwise it
 * calls Kotlin's default-argument constructor, which it finds by reflection once and caches in
 * constructorRef. toJson always writes the same eight names in a fixed order.
 */
package com.belsavik.mobilebenefits.data.net.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "unused", "RedundantVisibilityModifier", "RedundantNullableReturnType")
public class LinkedResourceInputJsonJsonAdapter(moshi: Moshi) :
        JsonAdapter<LinkedResourceInputJson>() {
    /**
     * The position of each key is the index selectName returns. Index i is handled by branch i in
     * fromJson, and that branch clears bit i of the mask, so adding or reordering a key means
     * changing all three together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "IsLinkedResourceRequired",
            "MaxNumberLinkedResources",
            "Uri",
            "AllowedDataSources",
            "AllowedMimeTypes",
            "MaximalFileSize",
            "FileSizeErrorMessage",
            "FileUploadGenericErrorMessage")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isLinkedResourceRequired")

    /**
     * This adapter serves both MaxNumberLinkedResources and MaximalFileSize; the name passed in
     * only labels Moshi's error messages.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "maxNumberLinkedResources")

    /**
     * This adapter serves Uri and both error-message keys.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "uri")

    /**
     * AllowedMimeTypes also uses this adapter. The parameterized type keeps String as the element
     * type at runtime, unlike the raw List in the constructor lookup further down.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "allowedDataSources")

    @Volatile
    private var constructorRef: Constructor<LinkedResourceInputJson>? = null

    /**
     * Capacity 45 is the exact length of the result: 21 + 23 + 1 characters.
     */
    override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter(").append("LinkedResourceInputJson").append(')') }

    override fun fromJson(reader: JsonReader): LinkedResourceInputJson {
        var isLinkedResourceRequired: Boolean? = null
        var maxNumberLinkedResources: Int? = null
        var uri: String? = null
        var allowedDataSources: List<String>? = null
        var allowedMimeTypes: List<String>? = null
        var maximalFileSize: Int? = null
        var fileSizeErrorMessage: String? = null
        var fileUploadGenericErrorMessage: String? = null
        // All 32 bits start set, and each key read clears its own bit, so after the loop a set bit
        // among the low eight marks a property that was absent from the JSON. An explicit JSON
        // null still clears the bit, so that property gets null rather than its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is consumed together with its whole value, including any
                    // nested objects, so the loop stays aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                // If a key repeats, the later value overwrites the earlier one; its bit is already
                // clear, so the mask does not change.
                0 -> {
                    isLinkedResourceRequired = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    maxNumberLinkedResources = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    uri = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    allowedDataSources = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    allowedMimeTypes = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    maximalFileSize = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    fileSizeErrorMessage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    fileUploadGenericErrorMessage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffff00 means all eight low bits were cleared, so every key appeared, no default is
        // needed, and the plain constructor is called.
        if (mask0 == 0xffffff00.toInt()) {
            return LinkedResourceInputJson(
                    isLinkedResourceRequired = isLinkedResourceRequired,
                    maxNumberLinkedResources = maxNumberLinkedResources,
                    uri = uri,
                    allowedDataSources = allowedDataSources,
                    allowedMimeTypes = allowedMimeTypes,
                    maximalFileSize = maximalFileSize,
                    fileSizeErrorMessage = fileSizeErrorMessage,
                    fileUploadGenericErrorMessage = fileUploadGenericErrorMessage
            )
        } else {
            // When keys are missing, the code uses the constructor Kotlin adds for default
            // arguments. Its parameters are the eight properties, then an int mask whose set bits
            // select the declared defaults, then a marker that is passed as null. For JSON holding
            // only Uri, mask0 is -1 and not 4, which is 0xfffffffb, so every parameter except uri
            // takes its default.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<LinkedResourceInputJson> =
                constructorRef ?: LinkedResourceInputJson::class.java.getDeclaredConstructor(
                    Boolean::class.javaObjectType,
                    Int::class.javaObjectType,
                    String::class.java,
                    List::class.java,
                    List::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java).also { constructorRef = it }
            // Arguments are positional, so their order must match the types in the lookup above; a
            // mismatch only fails at runtime, inside newInstance.
            return localConstructor.newInstance(
                isLinkedResourceRequired,
                maxNumberLinkedResources,
                uri,
                allowedDataSources,
                allowedMimeTypes,
                maximalFileSize,
                fileSizeErrorMessage,
                fileUploadGenericErrorMessage,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: LinkedResourceInputJson?) {
        // Null is refused here rather than written; wrapping this adapter with nullSafe() handles
        // null before this method is reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is handed to its adapter even when null. With Moshi's default writer
        // settings, a null value drops its name from the output.
        writer.beginObject()
        writer.name("IsLinkedResourceRequired")
        nullableBooleanAdapter.toJson(writer, value_.isLinkedResourceRequired)
        writer.name("MaxNumberLinkedResources")
        nullableIntAdapter.toJson(writer, value_.maxNumberLinkedResources)
        writer.name("Uri")
        nullableStringAdapter.toJson(writer, value_.uri)
        writer.name("AllowedDataSources")
        nullableListOfStringAdapter.toJson(writer, value_.allowedDataSources)
        writer.name("AllowedMimeTypes")
        nullableListOfStringAdapter.toJson(writer, value_.allowedMimeTypes)
        writer.name("MaximalFileSize")
        nullableIntAdapter.toJson(writer, value_.maximalFileSize)
        writer.name("FileSizeErrorMessage")
        nullableStringAdapter.toJson(writer, value_.fileSizeErrorMessage)
        writer.name("FileUploadGenericErrorMessage")
        nullableStringAdapter.toJson(writer, value_.fileUploadGenericErrorMessage)
        writer.endObject()
    }
}
