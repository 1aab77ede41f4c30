/*
 * Declares key-bundle parsing, authentication checking, key-pair restore, shared-secret derivation
 * and encryption on top of KeyProvider. Callers reach the implementation through a factory. The
 * factory singleton is created once in its companion, and its implementation getter always returns
 * the same DmsKeyAgreement instance.
 */
package com.pelvinex.mobileEnablement.dms.security

import com.pelvinex.mobileEnablement.dms.model.DmsAuthData
import java.security.KeyPair
import java.security.PrivateKey
import java.security.PublicKey

interface DmsSecurityService : KeyProvider {

    fun parseKeyBundle(data: ByteArray, ekid: String): DmsKeyBundle
    fun verifyAuthData(
        authData: DmsAuthData,
        hmacData: String,
        data: ByteArray,
        keyPair: KeyPair
    ): Boolean

    fun restoreKeyPair(publicKey: ByteArray, privateKey: ByteArray): KeyPair
    fun deriveSharedSecret(privateKey: PrivateKey, publicKey: PublicKey): ByteArray
    fun encryptWithKeyPair(keyPair: KeyPair, data: String, encryptedData: String): String
    companion object {
        val factory: DmsSecurityFactory
            get() = DmsSecurityFactory.instance

    }

    /**
     * The private constructor leaves the companion's instance as the only factory.
     */
    class DmsSecurityFactory private constructor() {

        val implementation: DmsSecurityService
            get() = defaultImplementation

        companion object {
            val instance = DmsSecurityFactory()
            private val defaultImplementation: DmsSecurityService = DmsKeyAgreement()
        }
    }
}
