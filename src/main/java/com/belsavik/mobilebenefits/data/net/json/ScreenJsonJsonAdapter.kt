/*
 * Moshi adapter that turns a JSON object with capitalised keys into a ScreenJson and back.
 * fromJson walks the object once. It sends each known key, by its index in options, to the
 * matching delegate adapter and clears one bit of a mask for each key it sees. The mask then
 * decides whether the plain constructor or Kotlin's synthetic defaults constructor builds the
 * result. toJson writes all fourteen keys in one fixed order through the same delegates, which
 * every call on an instance shares along with the cached constructor.
 */
package com.belsavik.mobilebenefits.data.net.json

import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Footer
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Header
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ScreenJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ScreenJson>() {
  /**
   * The order of these names fixes the index selectName returns, from 0 for Style to 13 for
   * Footer; each index must match its branch in fromJson and its bit in the mask, and names match
   * only exactly, including case.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Style",
      "Content", "Title", "Heading", "Subheading", "Uri", "DisplayBanner",
      "HeadingAccessibilityText", "Lists", "Actions", "MenuItems",
      "AnalyticsScreenName", "Header", "Footer")

  /**
   * This one string adapter serves all nine string properties; the last argument only names a
   * property for Moshi's diagnostics and is not the JSON key that is read.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "style")

  private val nullableListOfScreenListJsonAdapter:
      JsonAdapter<List<ScreenListJson>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      ScreenListJson::class.java), emptySet(), "lists")

  private val nullableListOfActionJsonAdapter: JsonAdapter<List<ActionJson>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ActionJson::class.java), emptySet(),
      "actions")

  private val nullableListOfMenuItemJsonAdapter: JsonAdapter<List<MenuItemJson>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MenuItemJson::class.java), emptySet(),
      "menuItems")

  private val nullableHeaderAdapter: JsonAdapter<Header?> = moshi.adapter(Header::class.java,
      emptySet(), "header")

  private val nullableFooterAdapter: JsonAdapter<Footer?> = moshi.adapter(Footer::class.java,
      emptySet(), "footer")

  /**
   * Lazily filled cache for the reflective defaults constructor; two first calls at once may each
   * look it up, and either result builds the same object.
   */
  @Volatile
  private var constructorRef: Constructor<ScreenJson>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ScreenJson").append(')')
  }

  override fun fromJson(reader: JsonReader): ScreenJson {
    var style: String? = null
    var content: String? = null
    var title: String? = null
    var heading: String? = null
    var subheading: String? = null
    var uri: String? = null
    var displayBanner: String? = null
    var headingAccessibilityText: String? = null
    var lists: List<ScreenListJson>? = null
    var actions: List<ActionJson>? = null
    var menuItems: List<MenuItemJson>? = null
    var analyticsScreenName: String? = null
    var header: Header? = null
    var footer: Footer? = null
    // All bits start set, and bit i stands for property i; a branch clears its bit when the key is
    // read, so a set bit means the key was absent.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          style = nullableStringAdapter.fromJson(reader)
          // A key given as JSON null still clears its bit, so the property becomes null instead of
          // its constructor default.
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          content = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          heading = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          subheading = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          uri = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          displayBanner = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
          headingAccessibilityText = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffff7f.toInt()
        }
        8 -> {
          lists = nullableListOfScreenListJsonAdapter.fromJson(reader)
          mask = mask and 0xfffffeff.toInt()
        }
        9 -> {
          actions = nullableListOfActionJsonAdapter.fromJson(reader)
          mask = mask and 0xfffffdff.toInt()
        }
        10 -> {
          menuItems = nullableListOfMenuItemJsonAdapter.fromJson(reader)
          mask = mask and 0xfffffbff.toInt()
        }
        11 -> {
          analyticsScreenName = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffff7ff.toInt()
        }
        12 -> {
          header = nullableHeaderAdapter.fromJson(reader)
          mask = mask and 0xffffefff.toInt()
        }
        13 -> {
          footer = nullableFooterAdapter.fromJson(reader)
          mask = mask and 0xffffdfff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be consumed so the loop lands on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffc000 is -1 with its low fourteen bits cleared, reached only when each key appeared at
    // least once, so every argument is known and the ordinary constructor is enough; a repeated
    // key clears the same bit again and its last value wins.
    if (mask == 0xffffc000.toInt()) {
      return ScreenJson(
          style = style,
          content = content,
          title = title,
          heading = heading,
          subheading = subheading,
          uri = uri,
          displayBanner = displayBanner,
          headingAccessibilityText = headingAccessibilityText,
          lists = lists,
          actions = actions,
          menuItems = menuItems,
          analyticsScreenName = analyticsScreenName,
          header = header,
          footer = footer
      )
    } else {
      // Example: if only Style and Title arrive, mask is 0xfffffffa, with bits 0 and 2 clear, and
      // this constructor takes the defaults for the twelve set bits while keeping the two parsed
      // values; its parameter list, fourteen property types then an Int mask and the marker, must
      // follow ScreenJson's constructor.
      val localConstructor: Constructor<ScreenJson> = this.constructorRef ?:
          ScreenJson::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, List::class.java, List::class.java, List::class.java,
          String::class.java, Header::class.java, Footer::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          style,
          content,
          title,
          heading,
          subheading,
          uri,
          displayBanner,
          headingAccessibilityText,
          lists,
          actions,
          menuItems,
          analyticsScreenName,
          header,
          footer,
          mask,
          null
      )
    }
  }

  /**
   * Every name is written even when its value is null, in the same order as options, so output
   * read back by fromJson hits every branch.
   */
  override fun toJson(writer: JsonWriter, value: ScreenJson?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Style")
    nullableStringAdapter.toJson(writer, value.style)
    writer.name("Content")
    nullableStringAdapter.toJson(writer, value.content)
    writer.name("Title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("Heading")
    nullableStringAdapter.toJson(writer, value.heading)
    writer.name("Subheading")
    nullableStringAdapter.toJson(writer, value.subheading)
    writer.name("Uri")
    nullableStringAdapter.toJson(writer, value.uri)
    writer.name("DisplayBanner")
    nullableStringAdapter.toJson(writer, value.displayBanner)
    writer.name("HeadingAccessibilityText")
    nullableStringAdapter.toJson(writer, value.headingAccessibilityText)
    writer.name("Lists")
    nullableListOfScreenListJsonAdapter.toJson(writer, value.lists)
    writer.name("Actions")
    nullableListOfActionJsonAdapter.toJson(writer, value.actions)
    writer.name("MenuItems")
    nullableListOfMenuItemJsonAdapter.toJson(writer, value.menuItems)
    writer.name("AnalyticsScreenName")
    nullableStringAdapter.toJson(writer, value.analyticsScreenName)
    writer.name("Header")
    nullableHeaderAdapter.toJson(writer, value.header)
    writer.name("Footer")
    nullableFooterAdapter.toJson(writer, value.footer)
    writer.endObject()
  }
}
