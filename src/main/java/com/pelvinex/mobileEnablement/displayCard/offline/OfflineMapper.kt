/*
 * Converts an offline request into the response to return for it.
 */
package com.pelvinex.mobileEnablement.displayCard.offline

interface OfflineMapper {
    fun toResponse(request: OfflineRequest): OfflineResponse
}
