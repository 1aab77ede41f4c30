/*
 * Converts ClaimAmountByExpenseInputJson to and from JSON through Moshi. fromJson walks the
 * object's keys against a fixed option list, hands each value to a delegate adapter and records
 * which keys were seen in a bitmask. It then builds the object either with the plain constructor
 * or, through cached reflection, with the Kotlin default-argument constructor. toJson writes all
 * sixteen keys in the same fixed order.
 */
package com.belsavik.mobilebenefits.data.net.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class ClaimAmountByExpenseInputJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ClaimAmountByExpenseInputJson>() {

  /**
   * The position of each name here is the index selectName returns, and fromJson uses that index
   * both as its branch and as the bit it clears, so reordering this list means reordering those
   * branches and bits too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "StartDateName",
      "StartDateRequired",
      "StartDateTitle",
      "StartDateDefaultDisplayString",
      "StartDateInput",
      "EndDateName",
      "EndDateRequired",
      "EndDateTitle",
      "EndDateDefaultDisplayString",
      "EndDateInput",
      "CategoryAndTypeName",
      "CategoryAndTypeRequired",
      "CategoryAndTypeTitle",
      "CategoryAndTypeDefaultDisplayString",
      "CategoryAndTypeInput",
      "AmountInput"
  )

  /**
   * Delegate adapters are looked up from Moshi once, when the adapter is built, and shared by
   * every field of the same type; the third argument only names a property for Moshi's error
   * reporting.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "startDateName")
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "startDateRequired")
  private val nullableDatePickerInputJsonAdapter: JsonAdapter<DatePickerInputJson?> =
      moshi.adapter(DatePickerInputJson::class.java, emptySet(), "startDateInput")
  private val nullableChooserInputJsonAdapter: JsonAdapter<ChooserInputJson?> =
      moshi.adapter(ChooserInputJson::class.java, emptySet(), "categoryAndTypeInput")
  private val nullableTextFieldInputJsonAdapter: JsonAdapter<TextFieldInputJson?> =
      moshi.adapter(TextFieldInputJson::class.java, emptySet(), "amountInput")

  @Volatile
  private var constructorRef: Constructor<ClaimAmountByExpenseInputJson>? = null

  override fun fromJson(reader: JsonReader): ClaimAmountByExpenseInputJson {
    reader.beginObject()
    // Starts with all 32 bits set; each recognised key clears its own bit among the low 16, so the
    // high 16 bits always stay set.
    var mask = -1
    var startDateName: String? = null
    var startDateRequired: Boolean? = null
    var startDateTitle: String? = null
    var startDateDefaultDisplayString: String? = null
    var startDateInput: DatePickerInputJson? = null
    var endDateName: String? = null
    var endDateRequired: Boolean? = null
    var endDateTitle: String? = null
    var endDateDefaultDisplayString: String? = null
    var endDateInput: DatePickerInputJson? = null
    var categoryAndTypeName: String? = null
    var categoryAndTypeRequired: Boolean? = null
    var categoryAndTypeTitle: String? = null
    var categoryAndTypeDefaultDisplayString: String? = null
    var categoryAndTypeInput: ChooserInputJson? = null
    var amountInput: TextFieldInputJson? = null
    while (reader.hasNext()) {
      // selectName returns -1 without consuming the name when it matches none of the options.
      when (reader.selectName(options)) {
        -1 -> {
// Unknown name, skip it.
          reader.skipName()
          // An unknown key's value is skipped whole, even a nested object or array, so the reader
          // stays positioned on the next key.
          reader.skipValue()
        }
        0 -> {
          startDateName = nullableStringAdapter.fromJson(reader)
          // A key sent with an explicit JSON null still clears its bit, so it counts as present,
          // and a repeated key overwrites the earlier value.
          mask = mask and 0x01.inv()
        }
        1 -> {
          startDateRequired = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0x02.inv()
        }
        2 -> {
          startDateTitle = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x04.inv()
        }
        3 -> {
          startDateDefaultDisplayString = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x08.inv()
        }
        4 -> {
          startDateInput = nullableDatePickerInputJsonAdapter.fromJson(reader)
          mask = mask and 0x10.inv()
        }
        5 -> {
          endDateName = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x20.inv()
        }
        6 -> {
          endDateRequired = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0x40.inv()
        }
        7 -> {
          endDateTitle = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x80.inv()
        }
        8 -> {
          endDateDefaultDisplayString = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x100.inv()
        }
        9 -> {
          endDateInput = nullableDatePickerInputJsonAdapter.fromJson(reader)
          mask = mask and 0x200.inv()
        }
        10 -> {
          categoryAndTypeName = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x400.inv()
        }
        11 -> {
          categoryAndTypeRequired = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0x800.inv()
        }
        12 -> {
          categoryAndTypeTitle = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x1000.inv()
        }
        13 -> {
          categoryAndTypeDefaultDisplayString = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x2000.inv()
        }
        14 -> {
          categoryAndTypeInput = nullableChooserInputJsonAdapter.fromJson(reader)
          mask = mask and 0x4000.inv()
        }
        15 -> {
          amountInput = nullableTextFieldInputJsonAdapter.fromJson(reader)
          mask = mask and 0x8000.inv()
        }
      }
    }
    reader.endObject()
    // 0xffff0000 means all 16 low bits were cleared, so every key was present. If only AmountInput
    // arrives, mask is 0xffff7fff, this test fails, and the else branch runs.
    return if (mask == 0xffff0000.toInt()) {
// All parameters present, invoke the constructor.
      ClaimAmountByExpenseInputJson(
          startDateName,
          startDateRequired,
          startDateTitle,
          startDateDefaultDisplayString,
          startDateInput,
          endDateName,
          endDateRequired,
          endDateTitle,
          endDateDefaultDisplayString,
          endDateInput,
          categoryAndTypeName,
          categoryAndTypeRequired,
          categoryAndTypeTitle,
          categoryAndTypeDefaultDisplayString,
          categoryAndTypeInput,
          amountInput
      )
    } else {
      // With keys missing, the Kotlin default-argument constructor is used so each absent property
      // takes its declared default rather than the local null.
      var localConstructor = constructorRef
      if (localConstructor == null) {
        // The parameter types must follow the data class's constructor exactly, followed by the
        // int mask and the marker; any change to the class's properties needs the same change
        // here.
        localConstructor = ClaimAmountByExpenseInputJson::class.java.getDeclaredConstructor(
              String::class.java,
              Boolean::class.javaObjectType,
              String::class.java,
              String::class.java,
              DatePickerInputJson::class.java,
              String::class.java,
              Boolean::class.javaObjectType,
              String::class.java,
              String::class.java,
              DatePickerInputJson::class.java,
              String::class.java,
              Boolean::class.javaObjectType,
              String::class.java,
              String::class.java,
              ChooserInputJson::class.java,
              TextFieldInputJson::class.java,
              Int::class.javaPrimitiveType,
              DefaultConstructorMarker::class.java
          )
        constructorRef = localConstructor
      }
      // The mask goes in as the default-argument bitmask: each bit still set tells the constructor
      // to use that parameter's default, and the marker argument is passed as null.
      localConstructor.newInstance(
          startDateName,
          startDateRequired,
          startDateTitle,
          startDateDefaultDisplayString,
          startDateInput,
          endDateName,
          endDateRequired,
          endDateTitle,
          endDateDefaultDisplayString,
          endDateInput,
          categoryAndTypeName,
          categoryAndTypeRequired,
          categoryAndTypeTitle,
          categoryAndTypeDefaultDisplayString,
          categoryAndTypeInput,
          amountInput,
          mask,
          null
      )
    }
  }

  /**
   * Writes every property in fixed order through the same delegate adapters; whether null
   * properties come out as JSON null or are dropped depends on the writer's serializeNulls
   * setting.
   */
  override fun toJson(writer: JsonWriter, value: ClaimAmountByExpenseInputJson?) {
    if (value == null) {
      // A null value is refused outright; callers that need null handling wrap this adapter with
      // nullSafe(), as the message says.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("StartDateName")
    nullableStringAdapter.toJson(writer, value.startDateName)
    writer.name("StartDateRequired")
    nullableBooleanAdapter.toJson(writer, value.startDateRequired)
    writer.name("StartDateTitle")
    nullableStringAdapter.toJson(writer, value.startDateTitle)
    writer.name("StartDateDefaultDisplayString")
    nullableStringAdapter.toJson(writer, value.startDateDefaultDisplayString)
    writer.name("StartDateInput")
    nullableDatePickerInputJsonAdapter.toJson(writer, value.startDateInput)
    writer.name("EndDateName")
    nullableStringAdapter.toJson(writer, value.endDateName)
    writer.name("EndDateRequired")
    nullableBooleanAdapter.toJson(writer, value.endDateRequired)
    writer.name("EndDateTitle")
    nullableStringAdapter.toJson(writer, value.endDateTitle)
    writer.name("EndDateDefaultDisplayString")
    nullableStringAdapter.toJson(writer, value.endDateDefaultDisplayString)
    writer.name("EndDateInput")
    nullableDatePickerInputJsonAdapter.toJson(writer, value.endDateInput)
    writer.name("CategoryAndTypeName")
    nullableStringAdapter.toJson(writer, value.categoryAndTypeName)
    writer.name("CategoryAndTypeRequired")
    nullableBooleanAdapter.toJson(writer, value.categoryAndTypeRequired)
    writer.name("CategoryAndTypeTitle")
    nullableStringAdapter.toJson(writer, value.categoryAndTypeTitle)
    writer.name("CategoryAndTypeDefaultDisplayString")
    nullableStringAdapter.toJson(writer, value.categoryAndTypeDefaultDisplayString)
    writer.name("CategoryAndTypeInput")
    nullableChooserInputJsonAdapter.toJson(writer, value.categoryAndTypeInput)
    writer.name("AmountInput")
    nullableTextFieldInputJsonAdapter.toJson(writer, value.amountInput)
    writer.endObject()
  }

  override fun toString(): String {
    // 51 is exactly the length of the finished string, 21 characters for the prefix, 29 for the
    // class name and 1 for the closing parenthesis.
    val sb = StringBuilder(51)
    sb.append("GeneratedJsonAdapter(").append("ClaimAmountByExpenseInputJson")
    sb.append(')')
    return sb.toString()
  }
}
