/*
 * Holds the headers, content and status code of one offline response.
 */
package com.pelvinex.mobileEnablement.displayCard.offline

import com.pelvinex.mobileFoundation.dataProvider.Content
import com.pelvinex.mobileFoundation.dataProvider.Headers

data class OfflineResponse (val headers: Headers, val content: Content, val code: Int) {

    // Equality only considers headers and content.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfflineResponse) return false
        return headers == other.headers && content == other.content
    }

    /**
     * Built from the same two fields that equals compares, so responses that differ only in code
     * also share a hash.
     */
    override fun hashCode(): Int = 31 * headers.hashCode() + content.hashCode()
}
