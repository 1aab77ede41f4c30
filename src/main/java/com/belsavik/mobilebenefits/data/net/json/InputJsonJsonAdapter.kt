/*
 * Converts one JSON input object into an InputJson and back, using twelve capitalised keys.
 * fromJson reads the object once. Through options, each key picks a branch that hands its value to
 * a per-type adapter and clears that key's bit in a mask. When every key was present, the plain
 * constructor builds the result; otherwise Kotlin's default-argument constructor does, cached in
 * constructorRef. toJson writes all twelve keys in a fixed order through the same adapters.
 */
package com.belsavik.mobilebenefits.data.net.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

public class InputJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InputJson>() {
  /**
   * The order here must match the when branches in fromJson. selectName returns a key's position,
   * such as 4 for "Title", or -1 for any other name. Matching is exact, so "title" gets -1 and is
   * skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("DefaultDisplayString", "Style",
      "Required", "Disabled", "Title", "DatePicker", "Chooser", "TextField", "LinkedResource",
      "ClaimAmountByExpense", "Checkbox", "DisplayStyle")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "defaultDisplayString")

  /**
   * It is typed as nullable Boolean so a JSON null reads as null, and Required and Disabled both
   * use it.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.java,
      emptySet(), "required")

  private val nullableDatePickerInputJsonAdapter: JsonAdapter<DatePickerInputJson?> =
      moshi.adapter(DatePickerInputJson::class.java, emptySet(), "datePicker")

  private val nullableChooserInputJsonAdapter: JsonAdapter<ChooserInputJson?> =
      moshi.adapter(ChooserInputJson::class.java, emptySet(), "chooser")

  private val nullableTextFieldInputJsonAdapter: JsonAdapter<TextFieldInputJson?> =
      moshi.adapter(TextFieldInputJson::class.java, emptySet(), "textField")

  private val nullableLinkedResourceInputJsonAdapter: JsonAdapter<LinkedResourceInputJson?> =
      moshi.adapter(LinkedResourceInputJson::class.java, emptySet(), "linkedResource")

  private val nullableClaimAmountByExpenseInputJsonAdapter:
      JsonAdapter<ClaimAmountByExpenseInputJson?> =
      moshi.adapter(ClaimAmountByExpenseInputJson::class.java, emptySet(),
      "claimAmountByExpenseInput")

  private val nullableCheckboxInputJsonAdapter: JsonAdapter<CheckboxInputJson?> =
      moshi.adapter(CheckboxInputJson::class.java, emptySet(), "checkbox")

  @Volatile
  private var constructorRef: Constructor<InputJson>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("InputJson").append(')')
  }

  override fun fromJson(reader: JsonReader): InputJson {
    // The mask starts with all 32 bits set. Each recognised key clears its own bit, from bit 0 for
    // DefaultDisplayString up to bit 11 for DisplayStyle, so a bit still set means that key never
    // appeared. A JSON null also clears the bit, so it is passed as null rather than left to the
    // default.
    var mask = -1
    var defaultDisplayString: String? = null
    var style: String? = null
    var required: Boolean? = null
    var disabled: Boolean? = null
    var title: String? = null
    var datePicker: DatePickerInputJson? = null
    var chooser: ChooserInputJson? = null
    var textField: TextFieldInputJson? = null
    var linkedResource: LinkedResourceInputJson? = null
    var claimAmountByExpenseInput: ClaimAmountByExpenseInputJson? = null
    var checkbox: CheckboxInputJson? = null
    var displayStyle: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one. Its bit is already
      // clear, so the mask does not change.
      when (reader.selectName(options)) {
        0 -> {
          defaultDisplayString = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFFE.toInt()
        }
        1 -> {
          style = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFFD.toInt()
        }
        2 -> {
          required = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFFB.toInt()
        }
        3 -> {
          disabled = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFF7.toInt()
        }
        4 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFEF.toInt()
        }
        5 -> {
          datePicker = nullableDatePickerInputJsonAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFDF.toInt()
        }
        6 -> {
          chooser = nullableChooserInputJsonAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFBF.toInt()
        }
        7 -> {
          textField = nullableTextFieldInputJsonAdapter.fromJson(reader)
          mask = mask and 0xFFFFFF7F.toInt()
        }
        8 -> {
          linkedResource = nullableLinkedResourceInputJsonAdapter.fromJson(reader)
          mask = mask and 0xFFFFFEFF.toInt()
        }
        9 -> {
          claimAmountByExpenseInput =
              nullableClaimAmountByExpenseInputJsonAdapter.fromJson(reader)
          mask = mask and 0xFFFFFDFF.toInt()
        }
        10 -> {
          checkbox = nullableCheckboxInputJsonAdapter.fromJson(reader)
          mask = mask and 0xFFFFFBFF.toInt()
        }
        11 -> {
          displayStyle = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xFFFFF7FF.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This is equal only when all twelve low bits are clear, meaning every key was seen. For
    // example, an object with only Style and Title gives -1 and 0xFFFFFFFD and 0xFFFFFFEF, which
    // is 0xFFFFFFED, so it takes the else branch.
    if (mask == 0xFFFFF000.toInt()) {
      return InputJson(
        defaultDisplayString = defaultDisplayString,
        style = style,
        required = required,
        disabled = disabled,
        title = title,
        datePicker = datePicker,
        chooser = chooser,
        textField = textField,
        linkedResource = linkedResource,
        claimAmountByExpenseInput = claimAmountByExpenseInput,
        checkbox = checkbox,
        displayStyle = displayStyle
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var localConstructor: Constructor<InputJson>? = this.constructorRef
      if (localConstructor == null) {
        // Kotlin's default-argument constructor takes the twelve properties, then an Int whose set
        // bits choose which parameters get their declared defaults, then a marker. Boolean uses
        // javaObjectType because both Boolean properties are nullable.
        localConstructor = InputJson::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            Boolean::class.javaObjectType,
            Boolean::class.javaObjectType,
            String::class.java,
            DatePickerInputJson::class.java,
            ChooserInputJson::class.java,
            TextFieldInputJson::class.java,
            LinkedResourceInputJson::class.java,
            ClaimAmountByExpenseInputJson::class.java,
            CheckboxInputJson::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            DefaultConstructorMarker::class.java
        ).also { this.constructorRef = it }
      }
      // The parsed mask becomes the default bitmask, so keys that were absent take their declared
      // defaults and keys that were present keep their parsed values. The marker argument is
      // always null.
      val localInstance =
          localConstructor.newInstance(defaultDisplayString, style, required, disabled, title,
          datePicker, chooser, textField, linkedResource, claimAmountByExpenseInput, checkbox,
          displayStyle, mask, null)
      return localInstance
    }
  }

  override fun toJson(writer: JsonWriter, value_: InputJson?) {
    if (value_ == null) {
      // Only the top-level value is checked here. This adapter by itself cannot write a nullable
      // InputJson.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every key is written even when its property is null. Whether a name with a null value
    // appears in the output depends on the writer's serializeNulls setting.
    writer.name("DefaultDisplayString")
    nullableStringAdapter.toJson(writer, value_.defaultDisplayString)
    writer.name("Style")
    nullableStringAdapter.toJson(writer, value_.style)
    writer.name("Required")
    nullableBooleanAdapter.toJson(writer, value_.required)
    writer.name("Disabled")
    nullableBooleanAdapter.toJson(writer, value_.disabled)
    writer.name("Title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("DatePicker")
    nullableDatePickerInputJsonAdapter.toJson(writer, value_.datePicker)
    writer.name("Chooser")
    nullableChooserInputJsonAdapter.toJson(writer, value_.chooser)
    writer.name("TextField")
    nullableTextFieldInputJsonAdapter.toJson(writer, value_.textField)
    writer.name("LinkedResource")
    nullableLinkedResourceInputJsonAdapter.toJson(writer, value_.linkedResource)
    // The key ClaimAmountByExpense holds the claimAmountByExpenseInput property, matching option
    // index 9 in fromJson.
    writer.name("ClaimAmountByExpense")
    nullableClaimAmountByExpenseInputJsonAdapter.toJson(writer,
        value_.claimAmountByExpenseInput)
    writer.name("Checkbox")
    nullableCheckboxInputJsonAdapter.toJson(writer, value_.checkbox)
    writer.name("DisplayStyle")
    nullableStringAdapter.toJson(writer, value_.displayStyle)
    writer.endObject()
  }
}
