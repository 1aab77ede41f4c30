/*
 * Receives the result of listing token details: the response on success or a VTLError on failure,
 * each passed with the interface instance that ran the call.
 */
package com.pelvinex.mobileEnablement.tlcmFeature

import com.pelvinex.mobileEnablement.tlcmFeature.model.VTLError
import com.pelvinex.mobileEnablement.tlcmFeature.model.VTLTokenDetailsResponse

interface VTLTokenDetailsListener {
    fun listTokenDetailsSuccess(vtlcmi: VisaTLCMInterface, response: VTLTokenDetailsResponse)
    fun listTokenDetailsFailure(vtlcmi: VisaTLCMInterface, error: VTLError)
}
