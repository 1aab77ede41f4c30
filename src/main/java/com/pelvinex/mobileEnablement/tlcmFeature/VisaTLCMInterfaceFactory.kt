/*
 * Gives callers a VisaTLCMInterface without exposing its concrete class, and each call constructs
 * a new TLCMInterfaceImpl.
 */
package com.pelvinex.mobileEnablement.tlcmFeature

import com.pelvinex.mobileEnablement.pushProvisioning.tlcm.TLCMInterfaceImpl

object VisaTLCMInterfaceFactory {

    /**
     * Creates the default [VisaTLCMInterface] implementation.
     */
    fun createTLCMInterface(): VisaTLCMInterface {
        return TLCMInterfaceImpl()
    }
}
