/*
 * Wraps the Nimbus JOSE library to build an ES256 JWS header, sign compact JWS objects with a
 * P-256 key pair, encrypt payloads into compact JWE strings by AES-GCM key wrapping or by direct
 * use of the key, decrypt such JWEs, derive key bytes with ConcatKDF and export an EC public point
 * as Base64URL coordinates. Fixed texts such as key algorithm names, the header type and error
 * messages are not written in the code but rebuilt at call time by decodeChars or decodeBlocks.
 * Each decoder writes into a one-slot array, which the caller then casts and interns. Both
 * decoders, and decodeName, which they use for method names, reach helper methods through
 * ReflectionCache, looking each up once and storing it under a fixed integer key. Library failures
 * are rethrown as CryptoException carrying a rebuilt message and the original cause.
 */
package com.pelvinex.mobileEnablement.displayCard.jose

import com.nimbusds.jose.crypto.impl.ConcatKDF
import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.nimbusds.jose.EncryptionMethod
import com.nimbusds.jose.JOSEException
import com.nimbusds.jose.JOSEObjectType
import com.nimbusds.jose.JWEAlgorithm
import com.nimbusds.jose.JWEHeader
import com.nimbusds.jose.JWEObject
import com.nimbusds.jose.JWSAlgorithm
import com.nimbusds.jose.JWSHeader
import com.nimbusds.jose.JWSObject
import com.nimbusds.jose.Payload
import com.nimbusds.jose.crypto.AESDecrypter
import com.nimbusds.jose.crypto.AESEncrypter
import com.nimbusds.jose.crypto.DirectEncrypter
import com.nimbusds.jose.crypto.ECDSASigner
import com.nimbusds.jose.jwk.Curve
import com.nimbusds.jose.jwk.ECKey
import com.pelvinex.mobileEnablement.displayCard.decode.BlockCipher
import com.pelvinex.mobileEnablement.displayCard.decode.IntBox
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.dms.security.CryptoException
import com.pelvinex.mobileEnablement.service.utils.encodeToBase64Url
import com.pelvinex.mobileFoundation.dataProvider.Logger
import java.lang.reflect.Method
import java.security.KeyPair
import java.security.interfaces.ECPublicKey
import java.text.ParseException
import javax.crypto.spec.SecretKeySpec

/**
 * Calls share only the three tables and the ReflectionCache entries; every method builds its own
 * JOSE objects, so the public methods need no set calling order.
 */
object JoseHelper {

    // Encoded tables read by the string decoders below.
    @JvmField
    val nameBytes: ByteArray? = byteArrayOf()
    /**
     * Read by decodeBlocks, which decodes a fresh copy of every entry on each call; the field
     * itself is never replaced.
     */
    private var blockTable: IntArray? = intArrayOf()
    /**
     * Read by decodeChars in the same way: each call decodes a copy, and the stored values stay
     * encoded.
     */
    private var charTable: CharArray? = charArrayOf()

    /**
     * Builds an ES256 header whose key ID is the caller's string and whose typ is a rebuilt
     * constant, and returns the header's JSON text; getEcdsaSignedJws can later take this text and
     * parse it back with JWSHeader.parse.
     */
    fun generateJwsHeader(algorithm: String): String {

        val type = arrayOfNulls<Any>(1)
        // The decoder returns its result through type[0] rather than as a return value, so the
        // slot is read and cast right after.
        decodeChars(false, intArrayOf(), "", type)

        val jwsHeader = JWSHeader.Builder(JWSAlgorithm.ES256).keyID(algorithm).type(JOSEObjectType((type[0] as String).intern())).build()

        Logger.log("generateJWSHeader : JWS Header ::$jwsHeader")

        return jwsHeader.toString()
    }

    /**
     * Encrypts with AES-GCM key wrapping: AESEncrypter wraps a fresh content key with the given
     * key, and the payload is encrypted under the chosen GCM method, giving a five-part compact
     * JWE.
     */
    fun encryptAndGenerateJwe(data: String, encryptionKey: ByteArray): String {
        try {

            val keyAlgorithm = arrayOfNulls<Any>(1)
            decodeChars(true, intArrayOf(), "", keyAlgorithm)
            val contentEncryptionKey =
                SecretKeySpec(encryptionKey, (keyAlgorithm[0] as String).intern())

            // Only a key of exactly 16 bytes selects A128GCM; every other size selects A256GCM, so
            // a 24-byte key, for example, still gets a header naming A256GCMKW.
            val encryptionMethod =
                if (encryptionKey.size == 16) EncryptionMethod.A128GCM else EncryptionMethod.A256GCM

            Logger.log("encryptAndGenerateJWE : Encryption Method::$encryptionMethod")

            // The wrapping algorithm follows the method chosen above, so the header always pairs
            // A128GCM with A128GCMKW and A256GCM with A256GCMKW.
            val algorithm =
                if (EncryptionMethod.A128GCM === encryptionMethod) JWEAlgorithm.A128GCMKW else JWEAlgorithm.A256GCMKW

            Logger.log("encryptAndGenerateJWE :JWE Algorithm::$algorithm")

            val jweHeader = JWEHeader.Builder(
                algorithm, encryptionMethod
            ).type(JOSEObjectType.JOSE).build()

            Logger.log("encryptAndGenerateJWE : JWE Header ::$jweHeader")

            val jwe = JWEObject(
                jweHeader, Payload(
                    data
                )
            )

            // Encryption must come before serialize, because a JWEObject can only be serialized
            // once it is encrypted.
            jwe.encrypt(AESEncrypter(contentEncryptionKey))

            val encryptedData = jwe.serialize()

            Logger.log("encryptAndGenerateJWE : Data ::$encryptedData")

            return encryptedData
        } catch (ex: JOSEException) {
            // Library failures become a CryptoException whose message is the rebuilt text and
            // whose cause is the JOSEException.
            val message = arrayOfNulls<Any>(1)
            decodeChars(false, intArrayOf(), "", message)
            throw CryptoException((message[0] as String).intern(), ex)
        }
    }

    /**
     * Produces the same compact form as encryptAndGenerateJwe, but with alg dir: the given key is
     * itself the content encryption key, so the encrypted-key part of the JWE is empty.
     */
    fun encryptAndGenerateJweUsingDes(data: String, encryptionKey: ByteArray): String {
        try {
            val keyAlgorithm = arrayOfNulls<Any>(1)
            decodeChars(true, intArrayOf(), "", keyAlgorithm)
            val contentEncryptionKey =
                SecretKeySpec(encryptionKey, (keyAlgorithm[0] as String).intern())
            // The method depends on key length alone, so with dir the key has to be 16 bytes for
            // A128GCM or 32 bytes for A256GCM; a length the encrypter refuses raises a
            // JOSEException, which is turned into a CryptoException below.
            val encryptionMethod = if (encryptionKey.size != 16) EncryptionMethod.A256GCM else EncryptionMethod.A128GCM
            Logger.log("encryptAndGenerateJWEUsingDES : Encryption Method::$encryptionMethod")
            val algorithm = JWEAlgorithm.DIR

            val jweHeader = JWEHeader.Builder(
                algorithm, encryptionMethod
            ).type(JOSEObjectType.JOSE).build()

            Logger.log("encryptAndGenerateJWEUsingDES : JWE Header ::$jweHeader")

            // Only the length of the plaintext is logged before encryption, not its content.
            Logger.log("encryptAndGenerateJWEUsingDES : Data ::" + data.length)
            val jwe = JWEObject(
                jweHeader, Payload(
                    data
                )
            )
            jwe.encrypt(DirectEncrypter(contentEncryptionKey))
            val encryptedData = jwe.serialize()

            Logger.log("encryptAndGenerateJWEUsingDES : Data ::$encryptedData")

            return encryptedData
        } catch (ex: JOSEException) {
            val message = arrayOfNulls<Any>(1)
            decodeChars(true, intArrayOf(), "", message)
            throw CryptoException((message[0] as String).intern(), ex)
        }
    }

    /**
     * Runs ConcatKDF over the agreed secret, with sharedInfo as the other-info input, and returns
     * the raw derived bytes. The requested length is in bits: 10 * 128 = 1280 bits, so 160 bytes
     * come back.
     */
    fun deriveEncryptionKey(agreedSecret: ByteArray, sharedInfo: ByteArray): ByteArray {
        try {
            val kdfName = arrayOfNulls<Any>(1)
            decodeChars(false, intArrayOf(), "", kdfName)
            val kdf = ConcatKDF((kdfName[0] as String).intern())
            val keyAlgorithm = arrayOfNulls<Any>(1)
            decodeChars(true, intArrayOf(), "", keyAlgorithm)
            // The agreed secret is wrapped as a SecretKeySpec of the rebuilt algorithm because the
            // KDF takes a SecretKey, not raw bytes.
            val secretKey =
                SecretKeySpec(agreedSecret, (keyAlgorithm[0] as String).intern())
            // A null result from the KDF becomes a CryptoException without a cause instead of
            // being passed on.
            val derivedKey = kdf.deriveKey(
                secretKey, 10 * 128,
                sharedInfo
            ) ?: run {
                val message = arrayOfNulls<Any>(1)
                // The kept length works out to 21, since lastIndexOf finds nothing in an empty
                // string and returns -1.
                decodeBlocks(intArrayOf(), TextUtils.lastIndexOf("", '0') + 22, message)
                throw CryptoException((message[0] as String).intern())
            }
            return derivedKey.encoded
        } catch (e: JOSEException) {
            val message = arrayOfNulls<Any>(1)
            decodeChars(false, intArrayOf(), "", message)
            throw CryptoException((message[0] as String).intern(), e)
        }
    }

    /**
     * Signs claimset under the given header text: the key pair is combined into a P-256 JWK, the
     * header is parsed back from JSON, and the compact header.payload.signature string is
     * returned. The header's alg has to suit a P-256 key, as the ES256 header from
     * generateJwsHeader does.
     */
    fun getEcdsaSignedJws(keyPair: KeyPair, header: String, claimset: String): String {
        // A public key that is not an EC key fails this cast with a ClassCastException, which is
        // not caught here.
        val encryptionKey = keyPair.public as ECPublicKey

        // The JWK gets both the public and the private part because ECDSASigner signs with the
        // private one; the curve is set to P-256 here and is not read from the key.
        val signer = ECKey.Builder(Curve.P_256, encryptionKey)
            .privateKey(keyPair.private)
            .build()

        val jws: String
        try {
            val jwsObject = JWSObject(
                JWSHeader.parse(header),
                Payload(claimset)
            )

            jwsObject.sign(ECDSASigner(signer))
            jws = jwsObject.serialize()

            Logger.log("getECDSASignedJWS : Header::$header")
            Logger.log("getECDSASignedJWS : Claimset::$claimset")
            Logger.log(jws)
        } catch (e: ParseException) {
            // Header text that is not valid JOSE JSON ends here, so bad header text and signing
            // failures both reach the caller as CryptoException.
            val message = arrayOfNulls<Any>(1)
            decodeChars(true, intArrayOf(), "", message)
            throw CryptoException((message[0] as String).intern(), e)
        } catch (e: JOSEException) {
            val message = arrayOfNulls<Any>(1)
            decodeChars(true, intArrayOf(), "", message)
            throw CryptoException((message[0] as String).intern(), e)
        }

        return jws
    }

    /**
     * Reverses AES key wrapping: parses the compact JWE, unwraps its content key with the given
     * bytes through AESDecrypter, and returns the payload as a string.
     */
    fun decryptDataFromJwe(encJwe: String, decryptionKey: ByteArray): String {
        val data: String
        try {
            val decrypterObj = JWEObject.parse(encJwe)

            val keyAlgorithm = arrayOfNulls<Any>(1)
            decodeChars(true, intArrayOf(), "", keyAlgorithm)
            val decryptionKeySpec =
                SecretKeySpec(decryptionKey, (keyAlgorithm[0] as String).intern())

            decrypterObj.decrypt(AESDecrypter(decryptionKeySpec))

            data = decrypterObj.payload.toString()
            // Only the plaintext length is logged.
            Logger.log("decryptDataFromJWE : Data ::" + data.length)
        } catch (e: ParseException) {
            val message = arrayOfNulls<Any>(1)
            // Parse failures and decryption failures are reported through separate decoder calls,
            // so the caller can tell a malformed token from one that does not decrypt.
            decodeBlocks(intArrayOf(), TextUtils.lastIndexOf("", '0', 0, 0) + 57, message)
            throw CryptoException((message[0] as String).intern(), e)
        } catch (e: JOSEException) {
            val message = arrayOfNulls<Any>(1)
            // Thread priorities run from -20 to 19, so adding 20 and shifting right by 6 always
            // gives 0, and the kept length is 56.
            decodeBlocks(intArrayOf(), ((Process.getThreadPriority(0) + 20) shr 6) + 56, message)
            throw CryptoException((message[0] as String).intern(), e)
        }

        return data
    }

    /**
     * Exports the public point as two fixed 32-byte big-endian coordinates, each
     * Base64URL-encoded, which is the shape of x and y in a P-256 JWK.
     */
    fun getAffinePoint(publicKey: ECPublicKey): AffinePoint {
        // BigInteger.toByteArray gives minimal two's-complement bytes, so a coordinate can come
        // back shorter than 32 bytes, or as 33 bytes with a leading zero sign byte when its top
        // bit is set.
        var x = publicKey.w.affineX.toByteArray()
        var y = publicKey.w.affineY.toByteArray()

        Logger.log("ECx ByteArray size " + x.size)
        Logger.log("ECy ByteArray size " + y.size)

        // Short arrays go to padLeft with a target of 32 and a zero fill; longer ones keep only
        // their last 32 bytes. For example, a 33-byte array drops its leading sign byte, and a
        // 31-byte one gains one zero in front.
        x = if (x.size < 32) {
            ByteArrays.padLeft(x, 32, 0.toByte())
        } else {
            x.copyOfRange(x.size - 32, x.size)
        }

        y = if (y.size < 32) {
            ByteArrays.padLeft(y, 32, 0.toByte())
        } else {
            y.copyOfRange(y.size - 32, y.size)
        }

        val base64UrlEncodedX = encodeToBase64Url(x)
        val base64UrlEncodedY = encodeToBase64Url(y)

        // The returned point compares by value; see AffinePoint.equals.
        return AffinePoint(base64UrlEncodedX, base64UrlEncodedY)
    }

    /**
     * Rebuilds a string from the encoded character table: takes a slice of the table, unmasks it,
     * rotates it, optionally reverses it and shifts every character down.
     */
    private fun decodeChars(reverse: Boolean, params: IntArray, mask: String?, out: Array<Any?>) {
        // The mask is read one byte per position, as ISO-8859-1 so that each char maps to a single
        // byte; it needs at least length bytes.
        val maskBytes = mask?.toByteArray(Charsets.ISO_8859_1)
        // state carries the loop index in an object so that the reflective step helper can advance
        // it.
        val state = IntBox()
        // params holds offset, length, shift and rotation in that order, so it needs at least four
        // entries.
        val offset = params[0]
        val length = params[1]
        val shift = params[2]
        val rotation = params[3]
        var table = charTable
        if (table != null) {
            val size = table.size
            val decodedTable = CharArray(size)
            var i = 0
            while (i < size) {
                val entry = table[i]
                decodedTable[i] = try {
                    // The per-entry helper is looked up by reflection once, then stored under a
                    // fixed key in ReflectionCache.cache, so later entries and later calls reuse
                    // it.
                    var method = ReflectionCache.cache[796869581]
                    if (method == null) {
                        val quarterSec = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val cls = ReflectionCache.loadClass(
                            TextUtils.indexOf("", '0', 0) + 1739,
                            (ViewConfiguration.getWindowTouchSlop() shr 8).toChar(),
                            47 - (if (quarterSec > 0.0) 1 else if (quarterSec == 0.0) 0 else -1)
                        ) as Class<*>
                        val seed: Byte = -1
                        val name = arrayOfNulls<Any>(1)
                        // -1 and 0x25 is simply 0x25, the start value for decodeName; with count 0
                        // it yields a one-character method name without reading nameBytes.
                        decodeName(seed, (seed.toInt() and 0x25).toByte(), 0, name)
                        method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                        ReflectionCache.cache[796869581] = method
                    }
                    (method as Method).invoke(null, entry.code) as Char
                } catch (e: Throwable) {
                    // Reflection wraps the helper's own exception in an InvocationTargetException;
                    // rethrowing the cause lets the original error reach the caller unchanged.
                    throw e.cause ?: e
                }
                i++
            }
            table = decodedTable
        }
        var chars = CharArray(length)
        // Copies the slice from offset up to offset + length out of the decoded table; the slice
        // must lie inside the table.
        System.arraycopy(table!!, offset, chars, 0, length)
        if (maskBytes != null) {
            val masked = CharArray(length)
            state.index = 0
            // The first position is combined with the zero char as its predecessor.
            var previous = '\u0000'
            while (state.index < length) {
                val position = state.index
                val current = chars[position]
                // A mask byte of 1 selects one combining helper and any other value selects the
                // other; both take the current char and the previous output char.
                if (maskBytes[position] == 1.toByte()) {
                    masked[position] = try {
                        var method = ReflectionCache.cache[-1624146591]
                        if (method == null) {
                            val cls = ReflectionCache.loadClass(
                                -16774579 - Color.rgb(0, 0, 0),
                                (TextUtils.lastIndexOf("", '0') + 15016).toChar(),
                                48 - View.combineMeasuredStates(0, 0)
                            ) as Class<*>
                            val seed: Byte = -1
                            val name = arrayOfNulls<Any>(1)
                            decodeName(seed, (seed.toInt() and 0x27).toByte(), 0, name)
                            method = cls.getMethod(
                                name[0] as String,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            ReflectionCache.cache[-1624146591] = method
                        }
                        (method as Method).invoke(null, current.code, previous.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    masked[position] = try {
                        var method = ReflectionCache.cache[1407696890]
                        if (method == null) {
                            val cls = ReflectionCache.loadClass(
                                (ViewConfiguration.getScrollDefaultDelay() shr 16) + 3203,
                                KeyEvent.keyCodeFromString("").toChar(),
                                Color.blue(0) + 47
                            ) as Class<*>
                            method = cls.getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            ReflectionCache.cache[1407696890] = method
                        }
                        (method as Method).invoke(null, current.code, previous.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // The predecessor is the decoded output, not the encoded input, so each char
                // depends on the one before and positions must be processed from first to last.
                previous = masked[state.index]
                // Moves the state to the next position.
                try {
                    var method = ReflectionCache.cache[-1985212751]
                    if (method == null) {
                        val nanos = SystemClock.elapsedRealtimeNanos()
                        method = (ReflectionCache.loadClass(
                            141 - ExpandableListView.getPackedPositionType(0L),
                            (1 - (if (nanos < 0L) -1 else if (nanos == 0L) 0 else 1)).toChar(),
                            43 - TextUtils.getOffsetBefore("", 0)
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.cache[-1985212751] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            chars = masked
        }
        // Rotates left by rotation: for length 5, 'abcde' and rotation 2, split is 3, copy[0..2)
        // lands at 3 and copy[2..5) at 0, giving 'cdeab'. rotation must not exceed length, or
        // split goes negative.
        if (rotation > 0) {
            val copy = CharArray(length)
            System.arraycopy(chars, 0, copy, 0, length)
            val split = length - rotation
            System.arraycopy(copy, 0, chars, split, rotation)
            System.arraycopy(copy, rotation, chars, 0, split)
        }
        // Reversal runs after the rotation, so 'cdeab' from the example above becomes 'baedc'.
        if (reverse) {
            val reversed = CharArray(length)
            state.index = 0
            while (state.index < length) {
                reversed[state.index] = chars[length - state.index - 1]
                state.index++
            }
            chars = reversed
        }
        // Each char is lowered by shift; with shift 3, 'd' becomes 'a'. The steps run unmask,
        // rotate, reverse, shift, and the stored table only decodes correctly in that order.
        if (shift > 0) {
            state.index = 0
            while (state.index < length) {
                chars[state.index] = chars[state.index] - shift
                state.index++
            }
        }
        out[0] = String(chars)
    }

    /**
     * Rebuilds a string by decrypting pairs of ints with the 18-entry key table; [length] is the
     * number of characters kept.
     */
    private fun decodeBlocks(data: IntArray, length: Int, out: Array<Any?>) {
        // cipher holds the two 32-bit halves and the int index of the current block; the
        // reflective helpers read and write it.
        val cipher = BlockCipher()
        val block = CharArray(4)
        // Each input int yields two chars, its high and low 16 bits, so the output has twice as
        // many chars as data has ints.
        val result = CharArray(data.size * 2)
        var table = blockTable
        if (table != null) {
            val size = table.size
            val decodedTable = IntArray(size)
            for (i in 0 until size) {
                val entry = table[i]
                decodedTable[i] = try {
                    var method = ReflectionCache.cache[376612595]
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(
                            (ViewConfiguration.getTapTimeout() shr 16) + 1831,
                            (ViewConfiguration.getFadingEdgeLength() shr 16).toChar(),
                            View.resolveSize(0, 0) + 46
                        ) as Class<*>
                        val seed: Byte = -1
                        val second = (-seed).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(seed, second, (second - 1).toShort(), name)
                        method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                        ReflectionCache.cache[376612595] = method
                    }
                    (method as Method).invoke(null, entry) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            table = decodedTable
        }
        // Only the size of this decoded table is used, to size keys.
        val size = table!!.size
        val keys = IntArray(size)
        // The key schedule is decoded a second time from the same blockTable with the same cached
        // helper; the first size entries become the working keys.
        var source = blockTable
        if (source != null) {
            val sourceSize = source.size
            val decodedSource = IntArray(sourceSize)
            for (i in 0 until sourceSize) {
                val entry = source[i]
                decodedSource[i] = try {
                    var method = ReflectionCache.cache[376612595]
                    if (method == null) {
                        val quarterSec = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val uptime = SystemClock.uptimeMillis()
                        val cls = ReflectionCache.loadClass(
                            (if (quarterSec > 0.0) 1 else if (quarterSec == 0.0) 0 else -1) + 1831,
                            (1 - (if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1)).toChar(),
                            Color.rgb(0, 0, 0) + 16777262
                        ) as Class<*>
                        val seed: Byte = -1
                        val second = (-seed).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(seed, second, (second - 1).toShort(), name)
                        method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                        ReflectionCache.cache[376612595] = method
                    }
                    (method as Method).invoke(null, entry) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            source = decodedSource
        }
        System.arraycopy(source!!, 0, keys, 0, size)
        cipher.index = 0
        // Each pass reads data[i] and data[i + 1] as one 64-bit block, so data needs an even
        // length.
        while (cipher.index < data.size) {
            var position = cipher.index
            val word = data[position]
            val high = (word shr 16).toChar()
            block[0] = high
            val low = word.toChar()
            block[1] = low
            val nextHigh = (data[position + 1] shr 16).toChar()
            block[2] = nextHigh
            position++
            val nextLow = data[position].toChar()
            block[3] = nextLow
            // Rejoining the 16-bit chars gives left equal to data[i] and right equal to data[i +
            // 1].
            cipher.left = (high.code shl 16) + low.code
            cipher.right = (nextHigh.code shl 16) + nextLow.code
            // flipKeys is applied to keys before the rounds and again after each block, so every
            // block is bracketed by the same transformation.
            BlockCipher.flipKeys(keys)
            // Sixteen rounds use keys[0] to keys[15]: left is mixed with the round key and passed
            // through roundFunction, the helper combines the result into the new right half, and
            // the old right half becomes left.
            for (round in 0 until 16) {
                cipher.left = cipher.left xor keys[round]
                val mixed = BlockCipher.roundFunction(cipher.left)
                val next = try {
                    // This helper is cached like the others; it receives the cipher state three
                    // times and the mixed value.
                    var method = ReflectionCache.cache[2045512679]
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(
                            1640 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                            (KeyEvent.getMaxKeyCode() shr 16).toChar(),
                            51 - TextUtils.getOffsetBefore("", 0)
                        ) as Class<*>
                        val seed: Byte = -1
                        val second = (seed + 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(seed, second, second.toShort(), name)
                        method = cls.getMethod(
                            name[0] as String,
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Any::class.java,
                            Any::class.java
                        )
                        ReflectionCache.cache[2045512679] = method
                    }
                    (method as Method).invoke(null, cipher, mixed, cipher, cipher) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                cipher.left = cipher.right
                cipher.right = next
            }
            // After the rounds the halves are swapped back, and keys[16] and keys[17] are applied
            // to the two outputs, which is why the key table needs 18 entries.
            val left = cipher.left
            cipher.left = cipher.right
            val swapped = cipher.left
            cipher.right = left
            val outRight = left xor keys[16]
            cipher.right = outRight
            val outLeft = swapped xor keys[17]
            cipher.left = outLeft
            // Each output half is split into its high and low chars and written as the block's
            // four chars, left half first.
            block[0] = (outLeft ushr 16).toChar()
            block[1] = outLeft.toChar()
            block[2] = (outRight ushr 16).toChar()
            block[3] = outRight.toChar()
            BlockCipher.flipKeys(keys)
            val index = cipher.index
            // The block at int index i fills chars 2i to 2i + 3; for example, the block at index 2
            // fills result[4..7].
            result[index * 2] = block[0]
            result[index * 2 + 1] = block[1]
            result[index * 2 + 2] = block[2]
            result[index * 2 + 3] = block[3]
            // Moves the cipher to the next pair of ints.
            try {
                var method = ReflectionCache.cache[1226390995]
                if (method == null) {
                    val cls = ReflectionCache.loadClass(
                        1547 - ((Process.getThreadPriority(0) + 20) shr 6),
                        (34599 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).toChar(),
                        (ViewConfiguration.getLongPressTimeout() shr 16) + 47
                    ) as Class<*>
                    val seed: Byte = -1
                    val second = (seed + 4).toByte()
                    val name = arrayOfNulls<Any>(1)
                    decodeName(seed, second, (second - 3).toShort(), name)
                    method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                    ReflectionCache.cache[1226390995] = method
                }
                (method as Method).invoke(null, cipher, cipher)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        // Keeps only the first length chars, which drops the trailing chars of the last block when
        // the text is shorter than the decrypted output.
        out[0] = String(result, 0, length)
    }

    /**
     * Builds a short string by accumulating the values of [nameBytes], one byte per character.
     */
    private fun decodeName(first: Byte, second: Byte, count: Short, out: Array<Any?>) {
        val key = nameBytes
        // The first character is second + 75 taken as a byte; each further character adds the next
        // nameBytes entry to the running value.
        var value = second + 75
        // keyIndex is incremented before each read, so with first = -1 the first byte used is
        // nameBytes[4].
        var keyIndex = first + 4
        // The result has count * 4 + 1 chars. Count 0 stops at once with one char and reads no
        // table byte; count 2 with first = -1 gives 9 chars and reads nameBytes[4] through
        // nameBytes[11].
        val last = count * 4
        val result = ByteArray(last + 1)
        var index = 0
        if (key == null) {
            value = keyIndex + last
        }
        while (true) {
            keyIndex++
            result[index] = value.toByte()
            if (index == last) {
                // value.toByte() keeps only the low 8 bits, so the running sum wraps, and each
                // byte is read back unsigned, giving chars from 0 to 255.
                out[0] = String(CharArray(result.size) { (result[it].toInt() and 0xff).toChar() })
                return
            }
            index++
            value += key!![keyIndex]
        }
    }

    /**
     * A nested class describing an elliptic curve affine point. The x and y coordinates of the point are Base64URL
     * encoded.
     */
    class AffinePoint(val x: String, val y: String) {

        /**
         * Two points are equal when both Base64URL strings match; points from getAffinePoint
         * compare reliably because their coordinates always have the same fixed 32-byte length.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AffinePoint) return false

            if (x != other.x) return false
            if (y != other.y) return false

            return true
        }

        /**
         * Combines the two hashes with the usual multiplier of 31, using the same fields as
         * equals.
         */
        override fun hashCode(): Int {
            var result = x.hashCode()
            result = 31 * result + y.hashCode()
            return result
        }

        /**
         * Appends x and y with nothing between them; for example, x = 'ab' and y = 'cd' give
         * 'AffinePoint(x=abcd)'.
         */
        override fun toString(): String {
            val sb = StringBuilder()
            sb.append("AffinePoint(x=$x")
            sb.append("")
            sb.append(y)
            sb.append(")")
            return sb.toString()
        }
    }
}
