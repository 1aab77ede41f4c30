package com.pelvinex.mobileEnablement.displayCard.verification

import com.pelvinex.mobileEnablement.displayCard.am.PlayIntegrityRequestConfig

/** Verifies the app and device with Play Integrity before card data is shown. */
interface CardDisplay {
    fun startVerification(config: PlayIntegrityRequestConfig)
}
