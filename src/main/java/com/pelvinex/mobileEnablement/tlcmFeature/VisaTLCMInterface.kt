/*
 * Declares two token operations that return nothing. Each one reports its outcome only through the
 * listener passed with its request, whose methods receive this interface back.
 */
package com.pelvinex.mobileEnablement.tlcmFeature

import com.pelvinex.mobileEnablement.tlcmFeature.model.VTLListTokenDetailsRequest
import com.pelvinex.mobileEnablement.tlcmFeature.model.VTLUpdateTokenStatusRequest

/** Token lifecycle management: list a card's tokens and change a token's status. */
interface VisaTLCMInterface {
    fun listTokenDetails(request: VTLListTokenDetailsRequest, listener: VTLTokenDetailsListener)
    fun updateTokenStatus(request: VTLUpdateTokenStatusRequest, listener: VTLUpdateTokenStatusListener)
}
