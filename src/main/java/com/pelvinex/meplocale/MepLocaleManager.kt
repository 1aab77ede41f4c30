/*
 * Holds shared, mutable locale state: one app-wide locale, a locale for each SDK keyed by SDK
 * name, and the supported locale list.
 */
package com.pelvinex.meplocale

import com.pelvinex.meplocale.model.SupportedLocale
import java.util.Locale

interface MepLocaleManager {

    fun getLocaleForSdk(sdkName: String): Locale

    fun setLocaleForSdk(sdkName: String, locale: Locale)

    /**
     * Locales supported by the app
     */
    var supportedLocales: List<SupportedLocale>

    var locale: Locale
}
