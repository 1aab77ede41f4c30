/*
 * Converts between JSON objects and ActionJson by matching keys by position in a fixed name table.
 * Reading sends each known key to a shared nullable String or Boolean adapter and builds the
 * instance after the object closes. Writing emits all eleven keys in table order. Both adapters
 * are fetched from Moshi once, at construction, and are reused by every call.
 */
package com.belsavik.mobilebenefits.data.net.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ActionJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ActionJson>() {
    /**
     * Positions here must line up with the when branches in fromJson. Index 7 is
     * MonitorTransaction, the only Boolean key, so reordering this list without renumbering those
     * branches would store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Name", "Behavior", "SubmitFailureMessage",
        "ConfirmationHeader", "ConfirmationMessage", "ConfirmationButtonName", "Uri", "MonitorTransaction",
        "ScreenTitle", "ProcessingMessage", "ActionContent")

    /**
     * One String adapter serves all ten text keys, not only Name.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "name")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "monitorTransaction")

    override fun fromJson(reader: JsonReader): ActionJson {
        // Locals start null, so a key absent from the input leaves that property null, and a key
        // seen twice keeps its last value.
        var name: String? = null
        var behavior: String? = null
        var submitFailureMessage: String? = null
        var confirmationHeader: String? = null
        var confirmationMessage: String? = null
        var confirmationButtonName: String? = null
        var uri: String? = null
        var monitorTransaction: Boolean? = null
        var screenTitle: String? = null
        var processingMessage: String? = null
        var actionContent: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching index into options, or -1 without consuming the name
            // when nothing matches.
            when (reader.selectName(options)) {
                0 -> name = nullableStringAdapter.fromJson(reader)
                1 -> behavior = nullableStringAdapter.fromJson(reader)
                2 -> submitFailureMessage = nullableStringAdapter.fromJson(reader)
                3 -> confirmationHeader = nullableStringAdapter.fromJson(reader)
                4 -> confirmationMessage = nullableStringAdapter.fromJson(reader)
                5 -> confirmationButtonName = nullableStringAdapter.fromJson(reader)
                6 -> uri = nullableStringAdapter.fromJson(reader)
                7 -> monitorTransaction = nullableBooleanAdapter.fromJson(reader)
                8 -> screenTitle = nullableStringAdapter.fromJson(reader)
                9 -> processingMessage = nullableStringAdapter.fromJson(reader)
                10 -> actionContent = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unknown key's value is dropped whole, nested objects included, so fields
                    // the class lacks are lost on a read-then-write round trip.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ActionJson(
            name = name,
            behavior = behavior,
            submitFailureMessage = submitFailureMessage,
            confirmationHeader = confirmationHeader,
            confirmationMessage = confirmationMessage,
            confirmationButtonName = confirmationButtonName,
            uri = uri,
            monitorTransaction = monitorTransaction,
            screenTitle = screenTitle,
            processingMessage = processingMessage,
            actionContent = actionContent)
    }

    override fun toJson(writer: JsonWriter, value: ActionJson?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its property is null. The nested adapter then writes a
        // JSON null, and the writer's serializeNulls setting decides whether that pair appears in
        // the output.
        writer.beginObject()
        writer.name("Name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("Behavior")
        nullableStringAdapter.toJson(writer, value.behavior)
        writer.name("SubmitFailureMessage")
        nullableStringAdapter.toJson(writer, value.submitFailureMessage)
        writer.name("ConfirmationHeader")
        nullableStringAdapter.toJson(writer, value.confirmationHeader)
        writer.name("ConfirmationMessage")
        nullableStringAdapter.toJson(writer, value.confirmationMessage)
        writer.name("ConfirmationButtonName")
        nullableStringAdapter.toJson(writer, value.confirmationButtonName)
        writer.name("Uri")
        nullableStringAdapter.toJson(writer, value.uri)
        writer.name("MonitorTransaction")
        nullableBooleanAdapter.toJson(writer, value.monitorTransaction)
        writer.name("ScreenTitle")
        nullableStringAdapter.toJson(writer, value.screenTitle)
        writer.name("ProcessingMessage")
        nullableStringAdapter.toJson(writer, value.processingMessage)
        writer.name("ActionContent")
        nullableStringAdapter.toJson(writer, value.actionContent)
        writer.endObject()
    }

    /**
     * The capacity 32 is the exact length of the result: 21 characters of "GeneratedJsonAdapter(",
     * 10 of ActionJson and 1 for the closing parenthesis.
     */
    override fun toString(): String =
        StringBuilder(32).append("GeneratedJsonAdapter(").append("ActionJson").append(')').toString()
}
