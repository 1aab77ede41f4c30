/*
 * A fixed CardSummary that returns the device identity, token and nonce it was built with;
 * getDisplayName answers with the nonce.
 */
package com.pelvinex.mobileEnablement.dms.security

import com.pelvinex.mobileEnablement.displayCard.provider.CardSummary
import com.pelvinex.mobileEnablement.displayCard.provider.DeviceIdentity

class SecurityConfig(
        private val signingKey: DeviceIdentity,
        private val token: String,
        private val nonce: String) : CardSummary {
    override fun getToken(): String = token
    override fun getDisplayName(): String = nonce
    override fun getKey(): DeviceIdentity = signingKey
}
