/*
 * Keeps one StartupBundle in memory and hands out its sub-bundles, so callers avoid reparsing the
 * stored JSON. The bundle is read from SharedPreferencesManager once, at construction, and each
 * getter then reads from that copy. setStartupBundle swaps the copy without writing to
 * preferences.
 */
package app.auth3

import com.belsavik.core.webservice.datacontract.productinstance.ColorsBundle
import com.belsavik.core.webservice.datacontract.productinstance.ExternalLinkBundle
import com.belsavik.core.webservice.datacontract.productinstance.FdicSignageBundle
import com.belsavik.core.webservice.datacontract.productinstance.FeatureFlagBundle
import com.belsavik.core.webservice.datacontract.productinstance.ForgotUsernamePasswordBundle
import com.belsavik.core.webservice.datacontract.productinstance.MobileProductInstanceBundle
import com.belsavik.core.webservice.datacontract.productinstance.NewUserBundle
import com.belsavik.core.webservice.datacontract.productinstance.PreLoginResourcesBundle
import com.belsavik.core.webservice.datacontract.productinstance.StartupAnalyticsBundle
import com.belsavik.core.webservice.datacontract.productinstance.StartupBundle

/**
 * Helper class holding the main StartupBundle object, loaded once from preferences.
 */
class StartupBundleHolder(sharedPreferencesManager: SharedPreferencesManager) {

    /**
     * Null when nothing was stored, or when the stored JSON failed to parse, since
     * getStartupBundle then removes the key and returns null.
     */
    private var startupBundle: StartupBundle?

    init {
        // Read only here, so a later SharedPreferencesManager.setStartupBundle is not seen unless
        // this holder's setStartupBundle is also called.
        startupBundle = sharedPreferencesManager.getStartupBundle()
    }

    fun getColorsBundle(): ColorsBundle? {
        // Null both when no bundle is held and when the bundle lacks this part; the other getters
        // behave the same way.
        return startupBundle?.colorsBundle
    }

    fun getExternalLinkBundle(): ExternalLinkBundle? {
        return startupBundle?.externalLinkBundle
    }

    fun getFdicSignageBundle(): FdicSignageBundle? {
        return startupBundle?.fdicSignageBundle
    }

    fun getFeatureFlagBundle(): FeatureFlagBundle? {
        return startupBundle?.featureFlagBundle
    }

    fun getForgotUsernamePasswordBundle(): ForgotUsernamePasswordBundle? {
        return startupBundle?.forgotUsernamePasswordBundle
    }

    fun getMobileProductInstanceBundle(): MobileProductInstanceBundle? {
        return startupBundle?.mobileProductInstanceBundle
    }

    fun getNewUserBundle(): NewUserBundle? {
        return startupBundle?.newUserBundle
    }

    fun getPreLoginResourcesBundle(): PreLoginResourcesBundle? {
        return startupBundle?.preLoginResourcesBundle
    }

    fun getStartupAnalyticsBundle(): StartupAnalyticsBundle? {
        return startupBundle?.startupAnalyticsBundle
    }

    /**
     * Changes only this holder's copy, so a new instance built afterwards reads the stored value
     * instead.
     */
    fun setStartupBundle(startupBundle: StartupBundle) {
        this.startupBundle = startupBundle
    }
}
