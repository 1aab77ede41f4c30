/*
 * Holds a token string with its type and lifetime, deriving a millisecond lifetime and an absolute
 * expiry time when the object is built.
 */
package com.pelvinex.mobileEnablement.displayCard.data

class Token(
    val value: String,
    var expiryInSeconds: Long,
    var type: TokenType,
    val expiryIn: Long = expiryInSeconds * 1000,
    val expireAt: Long = System.currentTimeMillis() + expiryIn,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Token) return false

        if (value != other.value) return false
        if (expiryInSeconds != other.expiryInSeconds) return false
        if (type != other.type) return false
        if (expiryIn != other.expiryIn) return false
        // Because expireAt is compared, two tokens built from identical values in different
        // milliseconds are not equal.
        if (expireAt != other.expireAt) return false

        return true
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + expiryInSeconds.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + expiryIn.hashCode()
        result = 31 * result + expireAt.hashCode()
        return result
    }

    override fun toString(): String = "Token(value=$value, expiryInSeconds=$expiryInSeconds, type=$type, expiryIn=$expiryIn, expireAt=$expireAt)"
}
