/*
 * Offers read-only locale queries (per-SDK locale, supported locales and current locale) with no
 * setters.
 */
package com.pelvinex.meplocale

import com.pelvinex.meplocale.model.SupportedLocale
import java.util.Locale

interface MepLocaleProvider {

    fun getLocaleForSdk(sdkName: String): Locale

    val supportedLocalesForSdk: List<SupportedLocale>

    val locale: Locale
}
