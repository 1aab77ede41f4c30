/*
 * Named list type for the token details a lookup returns.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.model

class TokenDetailsList : ArrayList<TLCMPlugTokenDetails>()
