/*
 * Wraps a single encNonce string as a value-compared data class.
 */
package com.pelvinex.mobileEnablement.displayCard.e

data class AuthorizationResponse(val encNonce: String)
