/*
 * Encrypts and decrypts strings for EncryptionAdapter with a 256-bit symmetric key that is stored
 * in SharedPreferences only in wrapped form, encrypted under a key pair held in a KeyStore.
 * encrypt and decrypt first fetch a persisted IV through getIv, then the key through
 * getOrCreateSecretKey. That method unwraps the stored key with loadSecretKey, or generates, wraps
 * and stores a new one, creating the key pair through obtainPublicKey when needed. Construction
 * obtains the KeyStore, and if a named file in app storage exists and has content, copies it into
 * preferences and deletes it. Algorithm names, aliases, preference keys and file names are built
 * at runtime by decodeChars or decodeBlocks, whose per-step work goes through reflected methods
 * cached by invokeCached.
 */
package com.pelvinex.mobileEnablement.displayCard.crypto

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.Base64
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.displayCard.decode.DecodeState
import com.pelvinex.mobileEnablement.displayCard.decode.BlockCipher
import com.pelvinex.mobileFoundation.storage.EncryptionAdapter

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.lang.reflect.Method
import java.math.BigInteger
import java.security.InvalidKeyException
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.util.Calendar

import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.IllegalBlockSizeException
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.security.auth.x500.X500Principal

/**
 * Construction has side effects: it throws if the KeyStore cannot be obtained, and it may rewrite
 * a preference entry and delete a file, so creating an instance is not a pure operation.
 */
class KeystoreEncryptor(context: Context, prefsName: String) : EncryptionAdapter {

    @JvmField
    var context: Context = context

    /**
     * Holds the wrapped secret key and the IV; earlier ciphertext can be decrypted only while
     * these entries survive, so clearing this preferences file loses access to it.
     */
    private val preferences: SharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

    /**
     * Assigned only by initKeyStore; any method touching it before init has run would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var keyStore: KeyStore


    init {
        // Must run first, since the later migration step does not need the keystore but every
        // encrypt or decrypt call does.
        initKeyStore()

        // The decoded name is the file that readable checks; refreshStoredKey and deleteStoredFile
        // build their own names with separate expressions.
        val decodeString = decodeChars(
            16 - (Process.getThreadPriority(0) + 20 shr 6),
            26 - View.resolveSizeAndState(0, 0, 0),
            true,
            178 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
            ""
        ).intern()
        // Migration runs only when the file exists and reports available bytes; otherwise the
        // preferences are left untouched.
        if (readable(decodeString)) {
            refreshStoredKey()
        }
    }

    private fun initKeyStore() {
        // Any failure, including an unknown keystore type, is rethrown as a plain Exception with a
        // decoded message and the original as its cause.
        try {
            keyStore = KeyStore.getInstance(decodeChars(
                1 - (Process.getThreadPriority(0) + 20 shr 6),
                15 - TextUtils.getTrimmedLength(""),
                true,
                188 - Process.getElapsedCpuTime().compareTo(0L),
                ""
            ).intern())
        } catch (e: Exception) {
            throw Exception(decodeBlocks(intArrayOf(), SystemClock.uptimeMillis().compareTo(0L) + 28).intern(), e)
        }
    }

    /**
     * Returns true only if the file opens and available() is positive; a missing file gives false
     * through the caught FileNotFoundException.
     */
    private fun readable(path: String): Boolean {
        try {
            val stream = context.openFileInput(path) ?: return false
            // An existing but empty file counts as absent, so it is neither migrated nor deleted
            // during construction.
            if (stream.available() <= 0) {
                return false
            }
        } catch (ignored: FileNotFoundException) {
            return false
        }
        return true
    }

    private fun obtainPublicKey(alias: String): PublicKey {
        return keyStore.run {
            // A KeyStore must be loaded before containsAlias or getCertificate can be called on
            // it, so load runs on every call, not just the first.
            load(null)
            // A new pair is generated both when the alias is missing and when it exists without a
            // certificate.
            if (!containsAlias(alias) || getCertificate(alias) == null) {
                val calendar = Calendar.getInstance()
                val start = calendar.time
                // The certificate validity window runs from the current time to 50 years later,
                // taken from the same Calendar.
                calendar.add(Calendar.YEAR, 50)
                val end = calendar.time
                val builder = KeyGenParameterSpec
                        .Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                        .setCertificateSubject(X500Principal("" + alias))
                        .setCertificateSerialNumber(BigInteger.ONE)
                        .setCertificateNotBefore(start)
                        .setCertificateNotAfter(end)

                // Two decoded digest names are allowed for the key pair.
                val setDigests = builder.setDigests(
                    decodeBlocks(intArrayOf(), 8 - Process.getElapsedCpuTime().compareTo(0L)).intern(),
                    decodeChars(
                        7 - (ViewConfiguration.getTapTimeout() shr 16),
                        (ViewConfiguration.getFadingEdgeLength() shr 16) + 7,
                        true,
                        (ViewConfiguration.getJumpTapTimeout() shr 16) + 145,
                        ""
                    ).intern()
                )

                // A single decoded encryption padding is allowed, and build() freezes the spec
                // used by the generator.
                val spec = setDigests.setEncryptionPaddings(decodeChars(
                    View.MeasureSpec.getSize(0) + 6,
                    (ViewConfiguration.getWindowTouchSlop() shr 8) + 12,
                    true,
                    172 - TextUtils.indexOf("", '0', 0, 0),
                    ""
                ).intern()).build()

                // Generator algorithm and provider are both decoded names; an unknown one throws
                // NoSuchAlgorithmException or NoSuchProviderException out of this method.
                val kpg = KeyPairGenerator.getInstance(
                    decodeBlocks(intArrayOf(-729555011, 1880967518), TextUtils.indexOf("", "", 0) + 3).intern(),
                    decodeChars(
                        1 - Color.blue(0),
                        14 - ImageFormat.getBitsPerPixel(0),
                        true,
                        188 - AudioTrack.getMaxVolume().compareTo(0f),
                        ""
                    ).intern()
                )

                kpg.initialize(spec)
                // The returned pair is discarded; the public key is read back from the store
                // below, so the generator must have stored the pair under alias.
                kpg.generateKeyPair()

            }
            // If no certificate exists under alias even after generation, this dereference fails
            // with a NullPointerException.
            getCertificate(alias).publicKey
        }
    }

    private fun loadPrivateKey(alias: String): PrivateKey? {
        keyStore.load(null)
        // A missing alias yields null instead of an exception; a stored key that is not a
        // PrivateKey makes the cast throw ClassCastException.
        val key = keyStore.getKey(alias, null) ?: return null
        return key as PrivateKey
    }

    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    private fun rsaEncrypt(secret: PublicKey, message: ByteArray): ByteArray {
        // The transformation name is decoded on each call; the cipher is not cached between calls.
        val cipher = Cipher.getInstance(decodeBlocks(intArrayOf(), 19 - TextUtils.indexOf("", '0', 0, 0)).intern())
        cipher.init(Cipher.ENCRYPT_MODE, secret)
        return cipher.runCipherOutput(message)
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    private fun rsaDecrypt(secret: PrivateKey?, encrypted: ByteArray): ByteArray? {
        var messageBytes: ByteArray? = null
        try {
            val cipher = Cipher.getInstance(decodeBlocks(
                intArrayOf(),
                21 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L)
            ).intern())
            cipher.init(Cipher.DECRYPT_MODE, secret)
            messageBytes = cipher.runCipherInput(encrypted)
        } catch (ignored: InvalidKeyException) {
        } catch (ignored: IOException) {
        } catch (ignored: IllegalBlockSizeException) {
        }
        return messageBytes
    }

    /**
     * close() is what makes CipherOutputStream call doFinal and flush the last block, so reading
     * the buffer before close would lose the tail.
     */
    private fun Cipher.runCipherOutput(data: ByteArray): ByteArray {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val cipherOutputStream = CipherOutputStream(byteArrayOutputStream, this)
        cipherOutputStream.write(data)
        cipherOutputStream.close()
        return byteArrayOutputStream.toByteArray()
    }

    @Throws(IOException::class)
    private fun Cipher.runCipherInput(data: ByteArray): ByteArray {
        // Reads the whole stream in 256-byte chunks until read returns -1; each chunk is copied
        // only up to readSize, so a short last read adds no stray bytes.
        val cipherInputStream = CipherInputStream(ByteArrayInputStream(data), this)
        val byteArrayOutputStream = ByteArrayOutputStream()
        val buffer = ByteArray(256)
        var readSize = cipherInputStream.read(buffer)
        while (readSize != -1) {
            byteArrayOutputStream.write(buffer, 0, readSize)
            readSize = cipherInputStream.read(buffer)
        }
        return byteArrayOutputStream.toByteArray()
    }

    // Copies the stored file into the preferences, then deletes the file in every case.
    private fun refreshStoredKey(): Boolean {
        try {
            // The file bytes are stored as NO_WRAP Base64, the same flag loadSecretKey uses to
            // decode the entry.
            val refreshTag = Base64.encodeToString(
                readFileBytes(context, decodeChars(
                    16 - (KeyEvent.getMaxKeyCode() shr 16),
                    26 - TextUtils.indexOf("", "", 0),
                    true,
                    178 - Color.alpha(0),
                    ""
                ).intern()),
                Base64.NO_WRAP
            )
            preferences.edit().putString(
                decodeBlocks(intArrayOf(), 14 - (Process.getThreadPriority(0) + 20 shr 6)).intern(),
                refreshTag
            )?.apply()
            // apply writes to disk asynchronously, but the in-memory preferences already hold the
            // value when true is returned.
            return true
        } catch (ignore: IllegalArgumentException) {
            return false
        } finally {
            // Runs after both the success and the IllegalArgumentException path, and also when
            // readFileBytes throws an exception that is not caught here.
            deleteStoredFile(decodeChars(
                View.resolveSizeAndState(0, 0, 0) + 16,
                AndroidCharacter.getMirror('0').code - 22,
                true,
                178 - Drawable.resolveOpacity(0, 0),
                ""
            ).intern())
        }
    }

    private fun deleteStoredFile(name: String) {
        // The Boolean result of deleteFile is ignored, so a missing file is not an error.
        context.deleteFile(name)
    }


    /**
     * if the key or its private key does not exist return null; a stored key that cannot be unwrapped throws
     */
    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    private fun loadSecretKey(alias: String): SecretKey? {
        var secret: SecretKeySpec? = null

        // An absent entry gives the "" default, which the next check treats as no stored key.
        val base64UserKey = preferences.getString(
            decodeBlocks(intArrayOf(), 14 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)).intern(),
            ""
        ) ?: return null

        if (base64UserKey.isEmpty()) return null
        try {
            // Malformed Base64 throws IllegalArgumentException, caught below, so the method
            // returns null and the caller generates a new key.
            val encryptedSecret = Base64.decode(base64UserKey, Base64.NO_WRAP)
            Base64.encodeToString(encryptedSecret, Base64.NO_WRAP)

            // A missing private key also returns null, so getOrCreateSecretKey treats the secret
            // as absent and replaces the stored entry.
            val privateKey = loadPrivateKey(alias) ?: return null
            // Turning the null into an exception makes getOrCreateSecretKey propagate the error
            // instead of overwriting the stored key.
            val decryptedSecret = rsaDecrypt(privateKey, encryptedSecret) ?: throw InvalidKeyException()

            // The unwrapped bytes become the key as they are, with no length check, under a
            // decoded algorithm name.
            secret = SecretKeySpec(decryptedSecret, decodeChars(
                KeyEvent.keyCodeFromString("") + 3,
                17 - View.combineMeasuredStates(0, 0),
                true,
                168 - View.resolveSize(0, 0),
                ""
            ).intern())
        } catch (ignore: IllegalArgumentException) {
        }
        return secret
    }

    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    private fun getOrCreateSecretKey(alias: String): SecretKey {
        // intern returns one canonical String per content, so every instance in the process that
        // decodes the same text locks the same object.
        val lock = decodeBlocks(intArrayOf(833651859, 760435143), KeyEvent.getModifierMetaStateMask().toByte() + 5).intern()
        synchronized(lock) {
            // Loading and creating under one lock stops two threads from each generating a key,
            // where the second write would orphan values encrypted with the first.
            var k = loadSecretKey(alias)
            if (k != null) return k

            val kg = KeyGenerator.getInstance(decodeChars(
                View.combineMeasuredStates(0, 0) + 2,
                View.resolveSize(0, 0) + 3,
                true,
                158 - ExpandableListView.getPackedPositionGroup(0L),
                ""
            ).intern())
            // Requests a 256-bit key; the provider throws InvalidParameterException if it does not
            // support that size.
            kg.init(256)

            k = kg.generateKey()

            // May generate the key pair at this point if the alias has none yet.
            val publicKey = obtainPublicKey(alias)
            val aesKeyBytes = k.encoded
            val encryptedAesKey = rsaEncrypt(publicKey, aesKeyBytes)
            val base64AesKey = Base64.encodeToString(encryptedAesKey, Base64.NO_WRAP)

            // The wrapped key is stored before returning, so the next loadSecretKey in this
            // process finds it even though apply has not reached disk.
            preferences.edit().putString(
                decodeBlocks(intArrayOf(), 14 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).intern(),
                base64AesKey
            ).apply()
            // A freshly generated key cannot decrypt values that were encrypted under any earlier
            // stored key.
            return k
        }
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    private fun createIv(): IvParameterSpec {
        // getInstanceStrong throws NoSuchAlgorithmException if no strong source is configured, and
        // that propagates as declared.
        val random = SecureRandom.getInstanceStrong()
        // The IV length equals the block size of a cipher built from a decoded transformation; for
        // example, a block size of 16 gives 16 random bytes.
        val ivBytes = ByteArray(Cipher.getInstance(decodeChars(
            ExpandableListView.getPackedPositionType(0L) + 3,
            17 - (ViewConfiguration.getTouchSlop() shr 8),
            true,
            AudioTrack.getMaxVolume().compareTo(0f) + 167,
            ""
        ).intern()).blockSize)
        random.nextBytes(ivBytes)

        // Stored with Base64.DEFAULT, which can insert line breaks; loadIv decodes with the same
        // flag, so the two must change together.
        preferences.edit().putString(
            decodeBlocks(intArrayOf(), 13 - (Process.myTid() shr 22)).intern(),
            Base64.encodeToString(ivBytes, Base64.DEFAULT)
        ).apply()
        return IvParameterSpec(ivBytes)
    }

    private fun loadIv(): IvParameterSpec? {
        val base64IV = preferences.getString(
            decodeBlocks(intArrayOf(), ViewConfiguration.getZoomControlsTimeout().compareTo(0L) + 12).intern(),
            ""
        ) ?: return null
        if (base64IV.isEmpty()) return null
        try {
            // Malformed Base64 is caught, and the method falls through to null, so getIv creates
            // and stores a new IV.
            return IvParameterSpec(Base64.decode(base64IV, Base64.DEFAULT))
        } catch (ignore: IllegalArgumentException) {
        }
        return null
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    private fun getIv(): IvParameterSpec {
        // Locking makes the first concurrent callers share one IV instead of each creating one and
        // overwriting the stored value.
        synchronized(decodeBlocks(intArrayOf(833651859, 760435143), 4 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).intern()) {
            // The stored IV is returned on every later call, so all values share it; ciphertext
            // does not carry its IV, which is why decrypt depends on this.
            return loadIv() ?: createIv()
        }
    }

    private fun readFileBytes(context: Context, name: String): ByteArray {
        // A missing file throws FileNotFoundException to the caller; the whole file is read in
        // 1024-byte chunks.
        val inputStream = context.openFileInput(name)
        val byteArrayOutputStream = ByteArrayOutputStream(1024)
        val bytesRead = ByteArray(1024)

        var readSize = inputStream.read(bytesRead)
        while (readSize != -1) {
            byteArrayOutputStream.write(bytesRead, 0, readSize)
            readSize = inputStream.read(bytesRead)
        }
        return byteArrayOutputStream.toByteArray()
    }



    override fun encrypt(value: String): String {
        var value = value

        // Pad the value to a multiple of 16 bytes
        while (value.toByteArray().size % 16 != 0) {
            // Each space adds one byte, so the loop ends within 15 passes; "abc" is 3 bytes and
            // gets 13 spaces, "é" is 2 UTF-8 bytes and gets 14, and "" is 0 bytes and stays empty.
            value += " "
        }
        val clearBytes = value.toByteArray()

        // The transformation is decoded on each call; the padding loop above gives input whose
        // byte length is a multiple of 16.
        val cipher = Cipher.getInstance(decodeChars(
            AudioTrack.getMinVolume().compareTo(0f) + 3,
            (ViewConfiguration.getWindowTouchSlop() shr 8) + 17,
            true,
            168 - View.resolveSizeAndState(0, 0, 0),
            ""
        ).intern())
        // The IV is fetched before the key; getIv and getOrCreateSecretKey each hold their own
        // lock only for their own call.
        val iv = getIv()
        cipher.init(
            Cipher.ENCRYPT_MODE,
            getOrCreateSecretKey(decodeBlocks(intArrayOf(), (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 14).intern()),
            iv
        )
        val encodedBytes = cipher.doFinal(clearBytes)
        // NO_WRAP gives a single line with no breaks, matching the flag decrypt uses to decode.
        val base64Encoded = Base64.encodeToString(encodedBytes, Base64.NO_WRAP)
        return base64Encoded
    }

    override fun decrypt(value: String): String {
        // Empty input returns at once without touching the keystore or the preferences.
        if (value.isEmpty()) return value

        val iv = getIv()
        val valueBytes = value.toByteArray()
        val cipher = Cipher.getInstance(decodeChars(
            3 - TextUtils.getOffsetBefore("", 0),
            SystemClock.currentThreadTimeMillis().compareTo(-1L) + 16,
            true,
            (Process.myTid() shr 22) + 168,
            ""
        ).intern())
        // If no key is stored, getOrCreateSecretKey generates a new one here, and doFinal then
        // runs with a key other than the one that produced the value.
        cipher.init(
            Cipher.DECRYPT_MODE,
            getOrCreateSecretKey(decodeBlocks(intArrayOf(), (Process.getThreadPriority(0) + 20 shr 6) + 14).intern()),
            iv
        )
        // Malformed Base64 throws IllegalArgumentException straight to the caller.
        val encodedBytes = Base64.decode(valueBytes, Base64.NO_WRAP)
        // trim removes the padding spaces and also any leading or trailing whitespace the original
        // value had, so " a " comes back as "a".
        val clearBytes = cipher.doFinal(encodedBytes)
        // Trim the PAD (" ") off the result
        return String(clearBytes).trim()
    }


    companion object {

        /**
         * decodeName reads this table from index 4 upward, and decodeChars passes element 2 as a
         * start value.
         */
        @JvmField
        val decodeTable: ByteArray = byteArrayOf()

        const val DECODE_SEED = 107

        /**
         * Passed as the second int argument to the reflected per-character method in decodeChars.
         */
        private val charKey = -1493266155
        /**
         * transformKey maps this array element by element, and decodeBlocks uses the result as
         * round keys.
         */
        private val blockKey = intArrayOf()

        // Looks up a reflected method once, caches it and invokes it statically, unwrapping the cause of failures.
        private fun invokeCached(id: Int, args: Array<Any?>, lookup: () -> Method): Any? {
            try {
                val methods = ReflectionCache.methods
                // Each call site passes its own constant id; reusing an id for a different lookup
                // would return the cached method of the first one.
                var method = methods[id]
                if (method == null) {
                    method = lookup()
                    methods[id] = method
                }
                // A null receiver means the looked-up method must be static, or invoke throws.
                return (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                // For InvocationTargetException the cause is the callee's own exception, so
                // callers see it directly; a Throwable with no cause is rethrown unchanged.
                throw e.cause ?: e
            }
        }

        private fun advanceState(state: DecodeState) {
            // Passes the same state as both arguments; the loops in decodeChars and decodeBlocks
            // rely on this call to move state.index forward.
            invokeCached(1162980517, arrayOf(state, state)) {
                (ReflectionCache.loadClass(
                    848 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                    (ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) - 1).toChar(),
                    47 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                ) as Class<*>).getMethod(decodeName(0, 0, 0x29), Any::class.java, Any::class.java)
            }
        }

        // Decodes an obfuscated string from offset characters, optionally rotated and reversed.
        private fun decodeChars(shift: Int, length: Int, reverse: Boolean, offset: Int, source: String): String {
            val chars = source.toCharArray()
            val state = DecodeState()
            var result = CharArray(length)
            state.index = 0
            while (state.index < length) {
                val position = state.index
                // Reads source at position, so source must hold at least length characters.
                state.current = chars[position]
                // Char plus Int shifts the code, so a character with code 10 plus an offset of 5
                // gives code 15.
                val shifted = state.current + offset
                result[position] = shifted
                // The shifted character is overwritten by what the reflected method returns for
                // its code and charKey.
                result[position] = invokeCached(-7365674, arrayOf(shifted.code, charKey)) {
                    (ReflectionCache.loadClass(
                        (ViewConfiguration.getScrollDefaultDelay() shr 16) + 2301,
                        (ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 5200).toChar(),
                        48 - (KeyEvent.getMaxKeyCode() shr 16)
                    ) as Class<*>).getMethod(decodeName(0, 0, decodeTable[2]), Int::class.java, Int::class.java)
                } as Char
                advanceState(state)
            }
            // Rotates left by shift: with length 5 and shift 2, "abcde" becomes "cdeab", because
            // the first shift characters move to the end.
            if (shift > 0) {
                state.shift = shift
                val copy = CharArray(length)
                System.arraycopy(result, 0, copy, 0, length)
                System.arraycopy(copy, 0, result, length - state.shift, state.shift)
                System.arraycopy(copy, state.shift, result, 0, length - state.shift)
            }
            if (reverse) {
                // Reversal runs after rotation, so "cdeab" from the rotation example ends up as
                // "baedc".
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    reversed[state.index] = result[length - state.index - 1]
                    advanceState(state)
                }
                result = reversed
            }
            return String(result)
        }

        private fun transformKey(key: IntArray): IntArray {
            // Each element is mapped on its own by a reflected one-int method, so the output has
            // the same size and order as key.
            val transformed = IntArray(key.size)
            for (position in key.indices) {
                transformed[position] = invokeCached(376612595, arrayOf(key[position])) {
                    (ReflectionCache.loadClass(
                        ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) + 1830,
                        PointF.length(0f, 0f).compareTo(0f).toChar(),
                        (ViewConfiguration.getJumpTapTimeout() shr 16) + 46
                    ) as Class<*>).getMethod(decodeName(0, 0, 1), Int::class.java)
                } as Int
            }
            return transformed
        }

        // Decodes an obfuscated string stored as 64-bit blocks with a 16-round Feistel network.
        private fun decodeBlocks(data: IntArray, length: Int): String {
            val state = BlockCipher()
            val block = CharArray(4)
            val result = CharArray(data.size * 2)
            // transformKey runs twice, once for the size and once for the values copied into
            // roundKeys.
            val keyLength = transformKey(blockKey).size
            val roundKeys = IntArray(keyLength)
            System.arraycopy(transformKey(blockKey), 0, roundKeys, 0, keyLength)
            state.index = 0
            // Data is consumed as pairs of ints, each pair one block, since position + 1 is read
            // in the same pass.
            while (state.index < data.size) {
                val position = state.index
                block[0] = (data[position] shr 16).toChar()
                block[1] = data[position].toChar()
                block[2] = (data[position + 1] shr 16).toChar()
                block[3] = data[position + 1].toChar()
                // Reassembling the two chars rebuilds the original int; for -1 both halves are
                // 0xFFFF and (0xFFFF shl 16) + 0xFFFF is -1 again.
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                // reverseKey runs once before the rounds and once after, on the one roundKeys
                // array shared by all blocks.
                BlockCipher.reverseKey(roundKeys)
                for (round in 0 until 16) {
                    // Each round XORs the left half with its round key, mixes it through
                    // roundFunction and a reflected call, then swaps the halves.
                    state.left = state.left xor roundKeys[round]
                    val roundValue = BlockCipher.roundFunction(state.left)
                    val mixed = invokeCached(2045512679, arrayOf(state, roundValue, state, state)) {
                        (ReflectionCache.loadClass(
                            1639 - TextUtils.lastIndexOf("", '0', 0),
                            (1 - ViewConfiguration.getScrollFriction().compareTo(0f)).toChar(),
                            (ViewConfiguration.getScrollBarSize() shr 8) + 51
                        ) as Class<*>).getMethod(
                            decodeName(0, 0, 0),
                            Any::class.java, Int::class.java, Any::class.java, Any::class.java
                        )
                    } as Int
                    state.left = state.right
                    state.right = mixed
                }
                // Undoes the last swap and applies roundKeys[16] and [17], so roundKeys must hold
                // at least 18 entries.
                val left = state.left
                val right = state.right
                state.right = left xor roundKeys[16]
                state.left = right xor roundKeys[17]
                // ushr takes the high half without sign extension before it is split back into
                // chars.
                block[0] = (state.left ushr 16).toChar()
                block[1] = state.left.toChar()
                block[2] = (state.right ushr 16).toChar()
                block[3] = state.right.toChar()
                BlockCipher.reverseKey(roundKeys)
                val written = state.index
                // Four chars are written from index * 2, so result has room for exactly one block
                // of four chars per pair of ints.
                result[written * 2] = block[0]
                result[written * 2 + 1] = block[1]
                result[written * 2 + 2] = block[2]
                result[written * 2 + 3] = block[3]
                invokeCached(1226390995, arrayOf(state, state)) {
                    (ReflectionCache.loadClass(
                        1548 - Process.getElapsedCpuTime().compareTo(0L),
                        (34599 - TextUtils.indexOf("", "")).toChar(),
                        ViewConfiguration.getZoomControlsTimeout().compareTo(0L) + 46
                    ) as Class<*>).getMethod(decodeName(0, 0, 3), Any::class.java, Any::class.java)
                }
            }
            // Only the first length characters are returned, so length must not exceed data.size *
            // 2.
            return String(result, 0, length)
        }

        // Decodes a reflected method name from the decode table.
        private fun decodeName(tableOffset: Int, lengthOffset: Byte, start: Byte): String {
            // Table reads start at index 4 - 2 * tableOffset and walk upward.
            var index = 4 - tableOffset * 2
            // With lengthOffset 0 the length is 1, so the loop never runs and the name is the
            // single character whose code is start + 75.
            val length = 1 - lengthOffset * 2
            var value = start + 75
            val table = decodeTable
            val out = ByteArray(length)
            var count = 0
            out[count++] = value.toByte()
            while (count != length) {
                // Each later byte is the previous value minus the next table entry, so the bytes
                // form a running difference over the table.
                value -= table[index]
                index++
                out[count++] = value.toByte()
            }
            // Masking with 0xFF maps each byte to a char code from 0 to 255, so negative bytes do
            // not become large char values.
            return String(CharArray(length) { (out[it].toInt() and 0xFF).toChar() })
        }
    }
}
