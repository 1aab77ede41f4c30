/*
 * Converts strings to an encrypted string form and back again.
 */
package com.pelvinex.mobileFoundation.storage

/** Encrypts the keys and values an encrypted store writes, and decrypts what it reads. */
interface EncryptionAdapter {
    fun encrypt(value: String): String
    fun decrypt(value: String): String
}
