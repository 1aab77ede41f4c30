/*
 * Pairs an outcome type with a decrypt function that returns no value and an error on every call.
 */
package app.crypto

/** Outcome of [decrypt]: the plain text, or a failure. */
class DecryptionResult(val value: String?, val error: Exception?) {
    /**
     * True for every result of decrypt, whose value is always null.
     */
    val isFailure: Boolean get() = error != null
}

/**
 * Decrypts the AppAuth state an earlier version of the app stored. The scheme and key of that
 * storage are not part of this code base, so this always reports a failure saying so, and the
 * caller drops the legacy state (the user signs in again).
 */
fun decrypt(encrypted: String): DecryptionResult =
    DecryptionResult(null, IllegalStateException("The legacy state encryption is not available in this build"))
