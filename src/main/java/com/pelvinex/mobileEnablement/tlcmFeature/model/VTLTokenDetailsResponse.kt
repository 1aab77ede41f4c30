/*
 * Names a list of VTLTokenDetails as its own type; it inherits ArrayList's mutable behaviour
 * unchanged.
 */
package com.pelvinex.mobileEnablement.tlcmFeature.model

class VTLTokenDetailsResponse : ArrayList<VTLTokenDetails>()
