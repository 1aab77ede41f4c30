/*
 * Only refresh and reset must be implemented. Every other value has a default, mostly null, and
 * the OS version, model, first supported ABI, locale tag and time zone id are read from the
 * platform.
 */
package com.pelvinex.mobileEnablement.displayCard.config

import android.os.Build
import com.pelvinex.mobileEnablement.displayCard.data.Token
import java.util.Locale
import java.util.TimeZone

/**
 * What the analytics session knows about the device and the app. The stores override what they
 * keep; the defaults read the platform, and the session lasts as long as the session token.
 */
interface DeviceInfoProvider {
    fun getClientId(): String? = null
    fun getAppVersion(): String? = null
    fun getOsVersion(): String? = Build.VERSION.RELEASE
    fun getDeviceModel(): String? = Build.MODEL
    fun getDeviceId(): String? = null
    fun getUserName(): String? = null
    fun getAuthToken(): String? = null
    /**
     * Null on a device that reports no ABIs.
     */
    fun getCpuArch(): String? = Build.SUPPORTED_ABIS.firstOrNull()
    fun getLocale(): String? = Locale.getDefault().toLanguageTag()
    fun getTimeZone(): String? = TimeZone.getDefault().id
    fun getCryptoConfig(): Token? = null
    /**
     * Follows the token's expiryIn: a token with expiryIn 3600 gives 3600, and no token gives 0.
     */
    fun getSessionTimeout(): Long = getCryptoConfig()?.expiryIn ?: 0L
    fun isEnabled(): Boolean = true
    fun refresh()
    fun reset()
}
