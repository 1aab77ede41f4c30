/*
 * Stores nothing and forwards each read to the shared mepLocaleManager, so it always reflects the
 * latest values set on the manager.
 */
package com.pelvinex.meplocale.impl

import com.pelvinex.meplocale.MepLocaleProvider
import com.pelvinex.meplocale.model.SupportedLocale
import java.util.Locale

class MepLocaleProviderImpl: MepLocaleProvider {
    override fun getLocaleForSdk(sdkName: String): Locale {
        return mepLocaleManager.getLocaleForSdk(sdkName)
    }

    override val supportedLocalesForSdk: List<SupportedLocale>
        get() = mepLocaleManager.supportedLocales

    override val locale: Locale
        get() = mepLocaleManager.locale
}
