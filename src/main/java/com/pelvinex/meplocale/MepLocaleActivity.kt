/*
 * Base activity that builds its context from the shared Mep locale and the system font scale.
 * attachBaseContext applies this once at creation. onConfigurationChanged maps the new system
 * locale onto a supported one, stores it in the shared manager and runs the same setup again.
 */
package com.pelvinex.meplocale

import android.content.Context
import android.content.res.Configuration
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import com.pelvinex.meplocale.impl.mepLocaleManager
import com.pelvinex.meplocale.impl.mepLocaleProvider
import com.pelvinex.meplocale.util.LocaleUtils
import java.util.Locale

/**
 * Base activity that applies the Mep locale and the system font scale to its context
 */
abstract class MepLocaleActivity : AppCompatActivity() {

    private fun attachLocaleContext(newBase: Context): Context {

        var configuration = newBase.resources.configuration

        // The manager and the provider give the same value here, because the provider reads the
        // manager.
        Locale.setDefault(mepLocaleManager.locale)
        configuration.setLayoutDirection(mepLocaleProvider.locale)
        configuration.setLocale(mepLocaleProvider.locale)
        // Uses the system font_scale setting, and keeps the current scale when that setting is
        // absent.
        configuration.fontScale = Settings.System.getFloat(newBase.contentResolver, "font_scale", configuration.fontScale)
        return newBase.createConfigurationContext(configuration)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(attachLocaleContext(newBase))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only the first system locale is used, and an empty locale list skips the update.
        newConfig.locales.get(0)?.let { updatedLocale ->
            mepLocaleManager.locale = LocaleUtils.getFinalLocale(mepLocaleProvider.supportedLocalesForSdk, LocaleUtils.createLocaleString(updatedLocale))
            attachLocaleContext(this)
        }
    }
}
