/*
 * Keeps MepLocaleManager state in plain in-memory fields, so nothing outlives the process.
 */
package com.pelvinex.meplocale.impl

import com.pelvinex.meplocale.MepLocaleManager
import com.pelvinex.meplocale.model.SupportedLocale
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

class MepLocaleManagerImpl: MepLocaleManager {

  /**
   * Entries are keyed by SDK name, and setting the same name again replaces the earlier locale.
   */
  private val locales: MutableMap<String, Locale> = HashMap()

    /**
     * Stays English until a caller assigns locale.
     */
    private var localeInternal: Locale = Locale.ENGLISH

   private var supportedLocalesInternal: List<SupportedLocale> = ArrayList()

    override fun getLocaleForSdk(sdkName: String): Locale {
        // An SDK that was never set falls back to English, not to the app locale.
        return locales[sdkName] ?: Locale.ENGLISH
    }

    override fun setLocaleForSdk(sdkName: String, locale: Locale) {
        locales[sdkName] = locale
    }

    override var locale: Locale
        get() = localeInternal
        set(value) {
            localeInternal = value
        }

    override var supportedLocales: List<SupportedLocale>
        get() = supportedLocalesInternal
        set(value) {
            supportedLocalesInternal = value
        }
}
