/*
 * Converts JSON strings to Android Uri values and back for Moshi, reading null or empty strings as
 * null.
 */
package com.belsavik.mobilebenefits.appauth.config

import android.net.Uri
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class UriAdapter {
    @FromJson
    fun fromJson(uri: String?): Uri? = if (uri.isNullOrEmpty()) null else Uri.parse(uri)
    @ToJson
    fun toJson(value: Uri) = value.toString()
}
