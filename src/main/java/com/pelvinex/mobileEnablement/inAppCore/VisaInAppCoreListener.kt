/*
 * Two callbacks for initialization results. Each passes back the plugin instance, so one listener
 * can tell several plugins apart.
 */
package com.pelvinex.mobileEnablement.inAppCore

interface VisaInAppCoreListener {
    fun initializationSuccess(plugin: VisaInAppCoreInterface, response: VICInitResponse)
    fun initializationFailure(plugin: VisaInAppCoreInterface, error: VICError)
}
