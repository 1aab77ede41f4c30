/*
 * Converts ContentTypeJson to and from a JSON object whose one key is "MediaType", and passes the
 * value through a nullable String adapter. fromJson keeps a bit mask of which fields it found. If
 * the key appeared, it calls the constructor directly; if not, it uses Kotlin's default-argument
 * constructor so that the class's own default is applied.
 */
package com.belsavik.mobilebenefits.data.net.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ContentTypeJsonJsonAdapter(moshi: Moshi) :
    JsonAdapter<ContentTypeJson>() {

  private val options: JsonReader.Options = JsonReader.Options.of("MediaType")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "mediaType")

  @Volatile
  private var constructorRef: Constructor<ContentTypeJson>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ContentTypeJson").append(')') }

  override fun fromJson(reader: JsonReader): ContentTypeJson {
    var mediaType: String? = null
    var mask = -1
    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          mediaType = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask is -2 whenever "MediaType" was read, even when its value was JSON null. For {}, the
    // mask stays -1, so the reflective path passes mask 1 in its low bit and the default is used.
    if (mask == -2) {
      return ContentTypeJson(mediaType)
    } else {
      val localConstructor: Constructor<ContentTypeJson> = this.constructorRef ?:
          ContentTypeJson::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
           this.constructorRef = it }
      return localConstructor.newInstance(mediaType, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: ContentTypeJson?) {
    // toJson always writes "MediaType", so a null mediaType comes out as an explicit null, not as
    // a missing key.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("MediaType")
    nullableStringAdapter.toJson(writer, value.mediaType)
    writer.endObject()
  }
}
