package com.pelvinex.mobileEnablement.dms.security

import com.pelvinex.mobileEnablement.displayCard.provider.CardSummary
import com.pelvinex.mobileEnablement.displayCard.provider.DeviceIdentity

class SecurityConfig(
        private val signingKey: DeviceIdentity,
        override val token: String,
        private val nonce: String) : CardSummary {
    override val displayName: String
        get() = nonce
    override val key: DeviceIdentity
        get() = signingKey
}
