/*
 * initialize is suspending and returns Unit. The listener property holds the VisaInAppCoreListener
 * tied to this instance.
 */
package com.pelvinex.mobileEnablement.inAppCore

/** The core SDK's initialization: device checks, enrolment and the signed nonce. */
interface VisaInAppCoreInterface {
    val listener: VisaInAppCoreListener
    suspend fun initialize()
}
