/*
 * Resolves a user locale string against the supported list and turns the result into a Locale.
 * getFinalLocale first looks for an exact match. It then tries a language match over the list
 * sorted in descending country and language order. Last, it falls back to the entry flagged "Y".
 * The comparator, the default lookup and the string parser all serve getFinalLocale. localeContext
 * applies the manager locale to a context.
 */
package com.pelvinex.meplocale.util

import android.content.Context
import android.text.TextUtils
import com.pelvinex.meplocale.impl.mepLocaleManager
import com.pelvinex.meplocale.model.SupportedLocale
import java.util.Collections
import java.util.Comparator
import java.util.Locale

object LocaleUtils {

    /**
     * Creates locale from locale string
     *
     * @param localeString language to use
     */
    private fun createLocaleFromLocaleString(localeString: String): Locale {
        // Empty input, for example when no entry is flagged as default, gives the JVM default
        // locale.
        if (TextUtils.isEmpty(localeString)) {
            return Locale.getDefault()
        }
        // Limit 2 keeps any later parts together, so "en_US_POSIX" gives Locale("en", "US_POSIX").
        val split =  localeString.split("_", limit = 2)
        return when (split.size) {
            1 -> Locale(split[0])
            2 -> Locale(split[0], split[1])
            else -> Locale.ENGLISH
        }
    }

    /**
     * gets the default locale from saved locales by default
     */
    private fun getDefaultLocale(supportedLocales: List<SupportedLocale>): String {
        for (locale in supportedLocales) {
            if (locale.defaultLocale == "Y") {
                return locale.locale
            }
        }
        return ""
    }

    /**
     * Compares locales based on country
     */
    internal class CountryLocaleComparator : Comparator<SupportedLocale> {
        override fun compare(locale1: SupportedLocale, locale2: SupportedLocale): Int {
            val countryComparator = locale1.countryId.compareTo(locale2.countryId)
            val languageComparator = locale1.languageId.compareTo(locale2.languageId)
            // Country decides first and language breaks ties, using case-sensitive string order.
            return if (countryComparator != 0) countryComparator else languageComparator
        }
    }

    private fun getReverseLocaleComparator(): Any {
        return Collections.reverseOrder(CountryLocaleComparator())
    }

    fun createLocaleString(locale: Locale): String {
        // A locale with no country gives a trailing underscore, such as "es_".
        return locale.language + "_" + locale.country
    }

    /**
     * gets locale to use for a user
     * @param supportedLocales list of supported locales
     * @param locale locale to match against the supported locales
     */
    fun getFinalLocale(supportedLocales: List<SupportedLocale> , locale: String): Locale {
        var finalLocale: String? = null
        // Turns "es-MX" into "es_MX" so hyphenated tags match the stored entries.
        val modifiedUserLocale = locale.replace("-", "_")
        for (tempLocale in supportedLocales) {
            if (tempLocale.locale == modifiedUserLocale) {
                finalLocale = tempLocale.locale
            }
        }
        val localeList = Collections.synchronizedList(supportedLocales)
        // Sorting makes a new list and leaves the caller's order alone; the reversed order puts
        // "US" before "MX" before "ES".
        val sortedLocaleList = localeList.sortedWith(getReverseLocaleComparator() as Comparator<in SupportedLocale>)
        if (finalLocale == null) {
            for (otherLocale in sortedLocaleList) {
                // Locale() lowercases its whole argument, so "es_AR" has language "es_ar". With
                // en_US, es_MX and es_ES supported, it matches es_MX and then es_ES, and the last
                // match wins.
                if (Locale(modifiedUserLocale).language.startsWith(otherLocale.languageId)
                ) {
                    // Input with no country, such as "es", equals the countryId "ES" of es_ES,
                    // which stops the search.
                    if (Locale(modifiedUserLocale).language
                            .equals(otherLocale.countryId, ignoreCase = true)
                    ) {
                        finalLocale = otherLocale.locale
                        break
                    }
                    finalLocale = otherLocale.locale
                }
            }
        }
        // If nothing matched, or the list is empty, the entry flagged "Y" is used.
        finalLocale = finalLocale ?: getDefaultLocale(supportedLocales)
        return createLocaleFromLocaleString(finalLocale)
    }

    /**
     * updates context configuration
     */
    fun Context.localeContext(): Context {
        val configuration = resources.configuration
        val locale = mepLocaleManager.locale
        configuration.setLayoutDirection(locale)
        configuration.setLocale(locale)
        return createConfigurationContext(configuration)
    }
}
