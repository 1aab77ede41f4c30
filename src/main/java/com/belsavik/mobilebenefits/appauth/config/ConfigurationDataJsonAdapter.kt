/*
 * Reads and writes ConfigurationData as a JSON object with snake_case keys. Each value goes
 * through a String or Uri adapter taken from the supplied Moshi instance. fromJson gathers the
 * fields into locals and records in a bit mask which defaulted fields appeared. It then calls the
 * constructor directly, or, when some defaulted field was absent, uses a cached reflective
 * constructor that fills those fields with their defaults. toJson writes all twelve names in a
 * fixed order, and the cached constructor is the only state shared between calls.
 */
package com.belsavik.mobilebenefits.appauth.config

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConfigurationDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConfigurationData>() {
    /**
     * The order of names here fixes the indexes matched in fromJson's when, so reordering entries
     * without renumbering those branches puts values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("client_id",
        "authorization_scope", "redirect_uri", "issuer", "end_session_redirect_uri",
        "discovery_uri", "authorization_endpoint", "token_endpoint", "end_session_endpoint",
        "registration_endpoint", "userinfo_endpoint", "revocation_endpoint")

    /**
     * The string argument is the property name Moshi uses when reporting errors, not the JSON key.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "clientId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "scope")

    /**
     * Resolving Uri needs the Moshi instance to carry a Uri adapter, such as the methods in
     * UriAdapter.
     */
    private val uriAdapter: JsonAdapter<Uri> =
        moshi.adapter(Uri::class.java, emptySet(), "redirectUri")

    private val nullableUriAdapter: JsonAdapter<Uri?> =
        moshi.adapter(Uri::class.java, emptySet(), "endSessionRedirectUri")

    /**
     * The constructor is looked up only on the first read that needs defaults and then reused. It
     * is volatile so other threads see it once set, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ConfigurationData>? = null

    override fun fromJson(reader: JsonReader): ConfigurationData {
        // The mask starts with every bit set. Bits 5 to 11 match the parameters discoveryUri
        // through tokenRevocationEndpointUri, and a bit is cleared when its key is read, even if
        // the value is JSON null.
        var mask = -1
        var clientId: String? = null
        var scope: String? = null
        var redirectUri: Uri? = null
        var issuer: String? = null
        var endSessionRedirectUri: Uri? = null
        var discoveryUri: Uri? = null
        var authEndpointUri: Uri? = null
        var tokenEndpointUri: Uri? = null
        var endSessionEndpoint: Uri? = null
        var registrationEndpointUri: Uri? = null
        var userInfoEndpointUri: Uri? = null
        var tokenRevocationEndpointUri: Uri? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> clientId = nullableStringAdapter.fromJson(reader)
                // A present key with a null value fails here with unexpectedNull, while an absent
                // key fails later with missingProperty.
                1 -> scope = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "scope", "authorization_scope", reader)
                2 -> redirectUri = uriAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "redirectUri", "redirect_uri", reader)
                3 -> issuer = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "issuer", "issuer", reader)
                4 -> endSessionRedirectUri = nullableUriAdapter.fromJson(reader)
                5 -> {
                    discoveryUri = nullableUriAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    authEndpointUri = nullableUriAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    tokenEndpointUri = nullableUriAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    endSessionEndpoint = nullableUriAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    registrationEndpointUri = nullableUriAdapter.fromJson(reader)
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    userInfoEndpointUri = nullableUriAdapter.fromJson(reader)
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    tokenRevocationEndpointUri = nullableUriAdapter.fromJson(reader)
                    mask = mask and 0x800.inv()
                }
                -1 -> {
                    // selectName leaves an unmatched name unread, so the name and then its value
                    // are both skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFF01F has every bit set except 5 to 11, so the direct call happens only when every
        // defaulted key appeared. For example, JSON whose only optional key is discovery_uri gives
        // mask 0xFFFFFFDF, which differs, so the reflective path runs.
        return if (mask == 0xFFFFF01F.toInt()) {
            @Suppress("UNCHECKED_CAST")
            ConfigurationData(
                scope = scope ?: throw Util.missingProperty("scope", "authorization_scope",
                        reader),
                redirectUri = redirectUri ?: throw Util.missingProperty("redirectUri",
                        "redirect_uri", reader), issuer = issuer ?: throw Util.missingProperty("issuer",
                        "issuer", reader), clientId = clientId,
                endSessionRedirectUri = endSessionRedirectUri,
                discoveryUri = discoveryUri,
                authEndpointUri = authEndpointUri,
                tokenEndpointUri = tokenEndpointUri,
                endSessionEndpoint = endSessionEndpoint,
                registrationEndpointUri = registrationEndpointUri,
                userInfoEndpointUri = userInfoEndpointUri,
                tokenRevocationEndpointUri = tokenRevocationEndpointUri
            )
        } else {
            // The extra Int and marker parameters select Kotlin's default-argument constructor,
            // which applies the declared default for each parameter whose mask bit is still set.
            @Suppress("RESTRICTED_API")
            val localConstructor = this.constructorRef ?:
                ConfigurationData::class.java.getDeclaredConstructor(String::class
                    .java, String::class.java, Uri::class.java, String::class.java,
                        Uri::class.java, Uri::class.java, Uri::class
                    .java, Uri::class.java, Uri::class.java, Uri::class.java, Uri::class
                    .java, Uri::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The required fields are checked here too, so a missing scope, redirect_uri or issuer
            // throws before the constructor is invoked. The trailing null fills the marker
            // parameter.
            localConstructor.newInstance(
                clientId,
                    scope ?: throw Util.missingProperty("scope", "authorization_scope", reader),
                    redirectUri ?: throw Util.missingProperty("redirectUri", "redirect_uri", reader),
                    issuer ?: throw Util.missingProperty("issuer", "issuer", reader),
                endSessionRedirectUri,
                discoveryUri,
                authEndpointUri,
                tokenEndpointUri,
                endSessionEndpoint,
                registrationEndpointUri,
                userInfoEndpointUri,
                tokenRevocationEndpointUri,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ConfigurationData?) {
        // A null object can only be written by wrapping this adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is written in a fixed order, and whether a null-valued entry is emitted
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("client_id")
        nullableStringAdapter.toJson(writer, value_.clientId)
        writer.name("authorization_scope")
        stringAdapter.toJson(writer, value_.scope)
        writer.name("redirect_uri")
        uriAdapter.toJson(writer, value_.redirectUri)
        writer.name("issuer")
        stringAdapter.toJson(writer, value_.issuer)
        writer.name("end_session_redirect_uri")
        nullableUriAdapter.toJson(writer, value_.endSessionRedirectUri)
        writer.name("discovery_uri")
        nullableUriAdapter.toJson(writer, value_.discoveryUri)
        writer.name("authorization_endpoint")
        nullableUriAdapter.toJson(writer, value_.authEndpointUri)
        writer.name("token_endpoint")
        nullableUriAdapter.toJson(writer, value_.tokenEndpointUri)
        writer.name("end_session_endpoint")
        nullableUriAdapter.toJson(writer, value_.endSessionEndpoint)
        writer.name("registration_endpoint")
        nullableUriAdapter.toJson(writer, value_.registrationEndpointUri)
        writer.name("userinfo_endpoint")
        nullableUriAdapter.toJson(writer, value_.userInfoEndpointUri)
        writer.name("revocation_endpoint")
        nullableUriAdapter.toJson(writer, value_.tokenRevocationEndpointUri)
        writer.endObject()
    }

    /**
     * The capacity of 39 is the exact length of the resulting text.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ConfigurationData").append(')')
    }
}
