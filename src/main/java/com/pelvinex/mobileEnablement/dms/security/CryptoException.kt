/*
 * Unchecked exception for crypto failures, built from a message and optionally a cause.
 */
package com.pelvinex.mobileEnablement.dms.security

class CryptoException : RuntimeException {
    constructor(message: String, cause: Throwable) : super(message, cause) {}
    constructor(message: String) : super(message) {}
}
