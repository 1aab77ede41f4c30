/*
 * Receives the result of a token status change: success carries no data, and failure carries a
 * VTLError.
 */
package com.pelvinex.mobileEnablement.tlcmFeature

import com.pelvinex.mobileEnablement.tlcmFeature.model.VTLError

interface VTLUpdateTokenStatusListener {
    fun updateTokenStatusSuccess(vtlcmi: VisaTLCMInterface)
    fun updateTokenStatusFailure(vtlcmi: VisaTLCMInterface, error: VTLError)
}
