/*
 * Lists the disclosure types and turns a JSON string into one by exact, case-sensitive constant
 * name.
 */
package com.belsavik.mobilebenefits.investment.model.dto.documents

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class DisclosureType {
    Url,

    Popup,

    /**
     * Fallback for values that match no other type.
     */
    Unknown;

    class JsonAdapter {
        @FromJson
        fun fromJson(error: String): DisclosureType = try {
            // valueOf throws for a name matching no constant, such as "url", and the catch turns
            // that into Unknown.
            valueOf(error)
        } catch (e: Exception) {
            Unknown
        }
    }
}
