/*
 * Holds four byte-array keys in private fields; outside code reaches them only through equals,
 * hashCode and toString, and toString prints every byte of every key.
 */
package com.pelvinex.mobileEnablement.displayCard.data

class DerivedSessionKey(
    private val payloadConfidentialityKey: ByteArray,
    private val fieldConfidentialityKey: ByteArray,
    private val authenticityKey: ByteArray,
    private val identityConfidentialityKey: ByteArray,
) {
    // Keys are compared by reference, while hashCode and toString use the array contents.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DerivedSessionKey) return false

        if (payloadConfidentialityKey != other.payloadConfidentialityKey) return false
        if (fieldConfidentialityKey != other.fieldConfidentialityKey) return false
        if (authenticityKey != other.authenticityKey) return false
        if (identityConfidentialityKey != other.identityConfidentialityKey) return false

        return true
    }

    override fun hashCode(): Int {
        // Each array's content hash is folded in constructor order with multiplier 31, so swapping
        // two keys between fields changes the result.
        var result = payloadConfidentialityKey.contentHashCode()
        result = 31 * result + fieldConfidentialityKey.contentHashCode()
        result = 31 * result + authenticityKey.contentHashCode()
        result = 31 * result + identityConfidentialityKey.contentHashCode()
        return result
    }

    override fun toString(): String =
        "DerivedSessionKey(payloadConfidentialityKey=${payloadConfidentialityKey.contentToString()}, fieldConfidentialityKey=${fieldConfidentialityKey.contentToString()}, authenticityKey=${authenticityKey.contentToString()}, identityConfidentialityKey=${identityConfidentialityKey.contentToString()})"
}
