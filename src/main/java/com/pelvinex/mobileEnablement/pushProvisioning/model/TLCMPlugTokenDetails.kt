/*
 * One token's identifiers, type and status as plain strings, listed in success results.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.model

data class TLCMPlugTokenDetails(
    val tokenRequestorId: String,
    val tokenRequestorName: String,
    val tokenReferenceId: String,
    val tokenType: String,
    val tokenStatus: String
)
