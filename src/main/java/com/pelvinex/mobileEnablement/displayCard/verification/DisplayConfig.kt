package com.pelvinex.mobileEnablement.displayCard.verification

import com.pelvinex.mobileFoundation.dataProvider.NetworkError

/** Hears how a Play Integrity verification ended. */
interface DisplayConfig {
    fun onVerified()
    fun onVerificationFailed(error: NetworkError)
    fun onTokenRequestFailed()
}
