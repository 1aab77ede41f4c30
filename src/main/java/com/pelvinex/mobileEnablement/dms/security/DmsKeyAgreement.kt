/*
 * Creates and restores key pairs, runs a key agreement between a local private key and a peer
 * public key, derives a key bundle from the resulting secret and a device id, and checks a
 * server's MAC tag. The output of deriveSharedSecret is the input that parseKeyBundle expects.
 * verifyAuthData takes raw bytes as its HMAC key and rebuilds the message the tag covers. Most
 * cryptographic failures surface as CryptoException, except in verifyAuthData, which turns every
 * failure into false.
 */
package com.pelvinex.mobileEnablement.dms.security

import com.pelvinex.mobileEnablement.displayCard.jose.JoseHelper
import com.pelvinex.mobileEnablement.dms.model.DmsAuthData
import android.util.Base64 as Base64Codec
import com.pelvinex.mobileFoundation.dataProvider.Logger
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.interfaces.ECPublicKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.KeyAgreement
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Holds no mutable state; the string fields below are fixed values read by verifyAuthData and
 * parseKeyBundle.
 */
internal class DmsKeyAgreement :
    DmsSecurityService {

    /**
     * Names the algorithm for both the SecretKeySpec and the Mac in verifyAuthData, so the key and
     * the MAC engine always agree.
     */
    private val macAlgorithm = ""
    /**
     * Encoded as UTF-8 at the start of the MAC context, so these ids must match the peer's values
     * byte for byte for a tag to verify.
     */
    private val clientId = ""
    private val serverId = ""
    /**
     * contextA and contextB bracket the device id in the key-derivation context, contextB first,
     * so swapping them changes the derived keys.
     */
    private val contextA = ""
    private val contextB = ""

    /**
     * Generates a shared secret using an EC private key and the server public key.
     * @param ecPrivateKey is the private key of the elliptic curve key pair.
     * @param ecPublicKey is the public key of the server.
     * @return the shared secret.
     */
    override fun deriveSharedSecret(ecPrivateKey: PrivateKey, ecPublicKey: PublicKey): ByteArray {

        val keyAgreementAlgorithm = ""


        return try {
            val keyAgreement: KeyAgreement = KeyAgreement.getInstance(keyAgreementAlgorithm)
            // A single doPhase with lastPhase true completes a two-party agreement, so
            // generateSecret can follow at once; exceptions other than the two caught below reach
            // the caller unchanged.
            keyAgreement.init(ecPrivateKey)
            keyAgreement.doPhase(ecPublicKey, true)

            keyAgreement.generateSecret() // the shared secret is the key material
        } catch (e: NoSuchAlgorithmException) {
            // Both caught exceptions are logged and rethrown as CryptoException with the original
            // as cause, so callers handle one type.
            val errorMessage = ""
            Logger.log(errorMessage)
            throw CryptoException("", e)
        } catch (e: InvalidKeyException) {
            val errorMessage = ""
            Logger.log(errorMessage)
            throw CryptoException("", e)
        }
    }

    /**
     * Initiates EC key generation
     */

    override fun getKeyPair(): KeyPair {
        Logger.log("")
        return generateKeyPair()
    }

    /**
     * Generates an EC key pair in the application
     */

    override fun getBackupKeyPair(): KeyPair {
        // Same as getKeyPair: each call returns a new, independent pair.
        Logger.log("")
        return generateKeyPair()
    }

    fun generateKeyPair(): KeyPair {
        return try {
            val keyPairGenerator = KeyPairGenerator.getInstance("")
            // 256 is the key size in bits.
            keyPairGenerator.initialize(256)

            val keyPair = keyPairGenerator.generateKeyPair()
            keyPair
        } catch (e: NoSuchAlgorithmException) {
            Logger.log("NoSuchAlgorithmException::$e")
            throw CryptoException("", e)
        }
    }

    /**
     * The clientId and serverId parameters shadow the fields of the same names, so the caller's
     * values, not the fields, go into the signed JWS.
     */
    override fun encryptWithKeyPair(keyPair: KeyPair, clientId: String, serverId: String): String {
        return JoseHelper.getEcdsaSignedJws(keyPair, clientId, serverId)

    }

    override fun restoreKeyPair(publicKeyEncoded: ByteArray, privateKeyEncoded: ByteArray): KeyPair {

        val instance: KeyFactory
        try {
            // One KeyFactory parses both encodings, public key from X.509 bytes and private key
            // from PKCS#8 bytes; a bad encoding or unknown algorithm becomes CryptoException.
            instance = KeyFactory.getInstance("")
            val x509EncodedKeySpec = X509EncodedKeySpec(publicKeyEncoded)
            val pkcS8EncodedKeySpec = PKCS8EncodedKeySpec(privateKeyEncoded)
            val publicKey = instance.generatePublic(x509EncodedKeySpec)
            val privateKey = instance.generatePrivate(pkcS8EncodedKeySpec)
            Logger.log("generateDeviceEphemeralECKeyPair publicKey $publicKey")
            Logger.log("generateDeviceEphemeralECKeyPair privateKey ${privateKey.algorithm}")
            return KeyPair(publicKey, privateKey)
        } catch (e: NoSuchAlgorithmException) {
            throw CryptoException("", e)
        } catch (e: InvalidKeySpecException) {
            throw CryptoException("", e)
        }

    }
    /**
     * Returns true only when the server sent a tag equal to the Base64 of an HMAC over a context
     * rebuilt here; any exception, such as bad Base64 or a non-EC deviceAk, yields false.
     */
    override fun verifyAuthData(
        authData: DmsAuthData,
        vacDeviceId: String,
        keyAgreementKeyBundle: ByteArray,
        deviceAk: KeyPair
    ): Boolean {
        return try {
            val base64BytesClientNonce = Base64Codec.decode(authData.nonce, 8)
            val base64BytesServerNonce = Base64Codec.decode(authData.serverNonce, 8)

            // The four big-endian bytes of 1280, 00 00 05 00; parseKeyBundle frames the same
            // bytes, so both must change together.
            val validLife = ByteBuffer.allocate(4).putInt(1280).array()

            // The server nonce is framed twice: inside valueToHash and again directly in the
            // context below.
            val valueToHash = MessageFramer(
                4,
                *arrayOf(
                    base64BytesClientNonce,
                    base64BytesServerNonce,
                    validLife
                )
            ).toByteArray()

            val publicKey: ECPublicKey = deviceAk.public as ECPublicKey
            val point = JoseHelper.getAffinePoint(publicKey)
            // toByteArray with a charset means pubX is text, so the MAC covers the UTF-8 of this
            // combined text, not raw coordinate bytes.
            val pubX = point.x + point.y

            // Order is clientId, serverId, vacDeviceId, server nonce, pubX, valueToHash; the peer
            // must frame the same items in the same order for tags to match.
            val contextBytes =
                MessageFramer(
                    4,
                    *arrayOf(
                        clientId.toByteArray(StandardCharsets.UTF_8),
                        serverId.toByteArray(StandardCharsets.UTF_8),
                        vacDeviceId.toByteArray(StandardCharsets.UTF_8),
                        base64BytesServerNonce,
                        pubX.toByteArray(StandardCharsets.UTF_8),
                        valueToHash
                    )
                ).toByteArray()


            // keyAgreementKeyBundle is used whole as the HMAC key.
            val key = SecretKeySpec(keyAgreementKeyBundle, macAlgorithm)
            val hmac = Mac.getInstance(macAlgorithm)
            hmac.init(key)
            val hashBytes = hmac.doFinal(contextBytes)
            val macTag = encodeBase64(hashBytes)
            val serverMacTag: String? = authData.macTag

            // A null server tag gives false at once; otherwise MessageDigest.isEqual compares the
            // UTF-8 bytes of both Base64 strings, so encodeBase64 must yield the exact text the
            // server sends.
            serverMacTag != null && MessageDigest.isEqual(
                macTag.toByteArray(StandardCharsets.UTF_8),
                serverMacTag.toByteArray(StandardCharsets.UTF_8)
            )
        } catch (e: Exception) {
            Logger.log("")
            false
        }
    }
    /**
     * Produces the text form of the tag compared in verifyAuthData; changing the flags changes
     * that text.
     */
    fun encodeBase64(input: ByteArray) =
        Base64Codec.encodeToString(input, 11)

    /**
     * Derives a key bundle from the shared secret and the device id.
     *
     * @param keyAgreementKeyMaterial shared secret generated from the EC key agreement.
     * @param vacDeviceId to be used during key derivation.
     * @return A DmsKeyBundle object holding the derived key material.
     */
    override fun parseKeyBundle(
        keyAgreementKeyMaterial: ByteArray, vacDeviceId: String
    ): DmsKeyBundle {
        Logger.log("generateMacKey :: SharedSecret ::" + keyAgreementKeyMaterial + "VAC Device ID ::" + vacDeviceId)
        return try {
            // Order is contextB, vacDeviceId, contextA, then the same four bytes of 1280 used in
            // verifyAuthData; a different device id gives a different context and so different key
            // material.
            val contextBytes =
                MessageFramer(
                    4,
                    *arrayOf(
                        contextB.toByteArray(StandardCharsets.UTF_8),
                        vacDeviceId.toByteArray(StandardCharsets.UTF_8),
                        contextA.toByteArray(StandardCharsets.UTF_8),
                        ByteBuffer.allocate(4).putInt(1280).array()
                    )
                ).toByteArray()

            // The derived bytes go unchanged into DmsKeyBundle; their length is whatever
            // deriveEncryptionKey returns.
            val okm = JoseHelper.deriveEncryptionKey(keyAgreementKeyMaterial, contextBytes)
            Logger.log("Output Keying Material Length:: " + okm.size)
            DmsKeyBundle(
               okm
            )
        } catch (exception: Exception) {
            // Every failure here, including ones from MessageFramer or JoseHelper, is rethrown as
            // CryptoException with the cause attached.
            Logger.log("Failed to derive Output Key Material from Shared Secret :: $exception")
            throw CryptoException("", exception)
        }
    }
}
