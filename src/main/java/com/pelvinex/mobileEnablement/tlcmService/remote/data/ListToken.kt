/*
 * Describes one token entry: requestor id and name, token reference, type and status.
 */
package com.pelvinex.mobileEnablement.tlcmService.remote.data

data class ListToken(
    val tokenRequestorId: String,
    val tokenRequestorName: String,
    val tokenReferenceId: String,
    val tokenType: String,
    val tokenStatus: String
)
