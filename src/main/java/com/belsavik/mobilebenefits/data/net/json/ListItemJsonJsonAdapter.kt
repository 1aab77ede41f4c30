/*
 * Reads and writes ListItemJson as a JSON object with fifteen capitalized keys. Each value is
 * delegated to an adapter obtained once from Moshi at construction. Ten string properties share
 * one adapter, while the nested message, the input, the two typed lists and the integer each have
 * their own. fromJson marks the keys it sees in a bit mask and then either builds the object
 * directly or goes through the cached reflective default-argument constructor. toJson emits all
 * fifteen names in declaration order.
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
public class ListItemJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ListItemJson>() {
    /**
     * The position of each key is the index selectName yields, the branch number in fromJson and
     * the bit that branch clears. For example, Style is bit 0 (0x1) and DisplayStyle is bit 14
     * (0x4000). Keys are matched exactly as written, including case.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "Style",
            "Content",
            "OnClick",
            "InputValueField",
            "Uri",
            "Message",
            "Phone",
            "Email",
            "UriContentTypes",
            "ScreenTitle",
            "Lines",
            "HtmlContent",
            "InputValueLine",
            "Input",
            "DisplayStyle")

    /**
     * One instance serves all ten string properties; the name "style" only labels Moshi's errors.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "style")

    /**
     * The nested objects under Message, and under Input below, are read by whatever adapters Moshi
     * has for those classes, so those classes' own key rules apply inside them.
     */
    private val nullableListItemMessageJsonAdapter: JsonAdapter<ListItemMessageJson?> =
            moshi.adapter(ListItemMessageJson::class.java, emptySet(), "listItemMessage")

    /**
     * The parameterized type keeps ContentTypeJson as the element type, so each array element is
     * decoded as that class.
     */
    private val nullableListOfContentTypeJsonAdapter: JsonAdapter<List<ContentTypeJson>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ContentTypeJson::class.java),
            emptySet(), "uriContentTypes")

    private val nullableListOfLineJsonAdapter: JsonAdapter<List<LineJson>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, LineJson::class.java),
            emptySet(), "lines")

    /**
     * The boxed Int lets a JSON null yield null; a non-integer number such as 1.5 makes this
     * delegate throw.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "inputValueLine")

    private val nullableInputJsonAdapter: JsonAdapter<InputJson?> = moshi.adapter(InputJson::class.java,
            emptySet(), "input")

    @Volatile
    private var constructorRef: Constructor<ListItemJson>? = null

    /**
     * Capacity 34 is the exact length of the result: 21 + 12 + 1 characters.
     */
    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("ListItemJson").append(')') }

    override fun fromJson(reader: JsonReader): ListItemJson {
        var style: String? = null
        var content: String? = null
        var onClick: String? = null
        var inputValueField: String? = null
        var uri: String? = null
        var listItemMessage: ListItemMessageJson? = null
        var phone: String? = null
        var email: String? = null
        var uriContentTypes: List<ContentTypeJson>? = null
        var screenTitle: String? = null
        var lines: List<LineJson>? = null
        var htmlContent: String? = null
        var inputValueLine: Int? = null
        var input: InputJson? = null
        var displayStyle: String? = null
        // With fifteen properties only bits 0 to 14 are used. The higher bits stay set throughout,
        // which is why the full-match value below is 0xffff8000 rather than zero.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A key not listed in options, including one that differs only in case, is
                    // skipped together with its whole value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    style = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    content = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    onClick = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    inputValueField = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    uri = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                // The key Message maps to the property listItemMessage. Because the two names
                // differ, renaming either one means keeping this options entry and ListItemJson's
                // @Json annotation aligned.
                5 -> {
                    listItemMessage = nullableListItemMessageJsonAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    phone = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    uriContentTypes = nullableListOfContentTypeJsonAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
                9 -> {
                    screenTitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000200.inv()
                }
                10 -> {
                    lines = nullableListOfLineJsonAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000400.inv()
                }
                11 -> {
                    htmlContent = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000800.inv()
                }
                // A JSON null clears the bit too, so the property receives null explicitly. Since
                // every default in ListItemJson is null, the result is the same as an absent key.
                12 -> {
                    inputValueLine = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00001000.inv()
                }
                13 -> {
                    input = nullableInputJsonAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00002000.inv()
                }
                14 -> {
                    displayStyle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00004000.inv()
                }
            }
        }
        reader.endObject()
        // 0xffff8000 has bits 0 to 14 clear, meaning all fifteen keys were present at least once.
        if (mask0 == 0xffff8000.toInt()) {
            return ListItemJson(
                    style = style,
                    content = content,
                    onClick = onClick,
                    inputValueField = inputValueField,
                    uri = uri,
                    listItemMessage = listItemMessage,
                    phone = phone,
                    email = email,
                    uriContentTypes = uriContentTypes,
                    screenTitle = screenTitle,
                    lines = lines,
                    htmlContent = htmlContent,
                    inputValueLine = inputValueLine,
                    input = input,
                    displayStyle = displayStyle
            )
        } else {
            // The parameter types list the fifteen properties in declaration order, using raw List
            // for both lists because generics are erased. They end with the primitive int mask and
            // DefaultConstructorMarker. If ListItemJson's properties change without this list
            // being updated, getDeclaredConstructor throws NoSuchMethodException.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ListItemJson> =
                constructorRef ?: ListItemJson::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    ListItemMessageJson::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    String::class.java,
                    List::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    InputJson::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java).also { constructorRef = it }
            // For example, {"Style":"bold","Lines":[]} clears bits 0 and 10, leaving mask0 =
            // 0xfffffbfe. The constructor then applies defaults to the other thirteen parameters,
            // and the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                style,
                content,
                onClick,
                inputValueField,
                uri,
                listItemMessage,
                phone,
                email,
                uriContentTypes,
                screenTitle,
                lines,
                htmlContent,
                inputValueLine,
                input,
                displayStyle,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ListItemJson?) {
        // Null is rejected here; a caller that needs null written must wrap this adapter with
        // nullSafe(), which writes JSON null itself.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written in options order, and each value is written even when null. A default
        // writer omits a name whose value is null, while a writer set to serialize nulls emits it.
        writer.beginObject()
        writer.name("Style")
        nullableStringAdapter.toJson(writer, value_.style)
        writer.name("Content")
        nullableStringAdapter.toJson(writer, value_.content)
        writer.name("OnClick")
        nullableStringAdapter.toJson(writer, value_.onClick)
        writer.name("InputValueField")
        nullableStringAdapter.toJson(writer, value_.inputValueField)
        writer.name("Uri")
        nullableStringAdapter.toJson(writer, value_.uri)
        writer.name("Message")
        nullableListItemMessageJsonAdapter.toJson(writer, value_.listItemMessage)
        writer.name("Phone")
        nullableStringAdapter.toJson(writer, value_.phone)
        writer.name("Email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("UriContentTypes")
        nullableListOfContentTypeJsonAdapter.toJson(writer, value_.uriContentTypes)
        writer.name("ScreenTitle")
        nullableStringAdapter.toJson(writer, value_.screenTitle)
        writer.name("Lines")
        nullableListOfLineJsonAdapter.toJson(writer, value_.lines)
        writer.name("HtmlContent")
        nullableStringAdapter.toJson(writer, value_.htmlContent)
        writer.name("InputValueLine")
        nullableIntAdapter.toJson(writer, value_.inputValueLine)
        writer.name("Input")
        nullableInputJsonAdapter.toJson(writer, value_.input)
        writer.name("DisplayStyle")
        nullableStringAdapter.toJson(writer, value_.displayStyle)
        writer.endObject()
    }
}
