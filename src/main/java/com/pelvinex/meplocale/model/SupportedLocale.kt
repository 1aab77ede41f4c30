/*
 * A supported entry is an underscore-separated locale string such as "es_MX", plus a flag that
 * marks the default entry when it equals "Y".
 */
package com.pelvinex.meplocale.model

/**
 * Holds the supported locale
 */
data class SupportedLocale(val locale: String, val defaultLocale: String) {
    val countryId: String
        get() = try {
            // With no underscore, index 1 is out of range and the catch returns an empty country.
            locale.split("_").toTypedArray()[1]
        } catch (exception: Exception) {
            ""
        }
    val languageId: String
        get() = try {
            locale.split("_").toTypedArray()[0]
        } catch (exception: Exception) {
            ""
        }
}
