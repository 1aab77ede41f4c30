/*
 * Adds network logging and an optional authenticated HTTP proxy to an OkHttpClient.Builder through
 * two extension functions, each returning the same builder so calls can be chained. The proxy
 * host, the keys used to look up the proxy user and password, and the header name for the
 * credential are each rebuilt at run time by decryptConfig from encodedChars. decryptConfig does
 * its per-character work through three helper methods loaded by reflection. Each helper is cached
 * in ReflectionCache.methodCache under a fixed integer key, so only the first call for each key
 * pays for loadClass and getMethod. decodeMethodName supplies the helper method names from
 * methodNameBytes.
 */
package com.pelvinex.mobileEnablement.service

import okhttp3.logging.HttpLoggingInterceptor
import android.graphics.Color
import android.media.AudioTrack
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.decode.DecodeState2
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import okhttp3.Authenticator
import okhttp3.Credentials
import okhttp3.OkHttpClient
import java.lang.reflect.Method
import java.net.InetSocketAddress
import java.net.Proxy
import kotlin.math.sign

/**
 * Helper for encoded OkHttp client configuration.
 */
object OkHttpUtil {
    /**
     * Byte table read by decodeMethodName; when null, decodeMethodName takes a separate starting
     * value and index.
     */
    @JvmField
    var methodNameBytes: ByteArray? = byteArrayOf()

    @JvmField
    val methodNameTag: Int = 139

    /**
     * Source characters for decryptConfig; a call with a given offset and length reads indices
     * offset until offset + length, so that range must lie inside the array.
     */
    private var encodedChars: CharArray = charArrayOf()
    /**
     * Passed unchanged as the third long argument to the second reflective helper for every
     * character.
     */
    private var cipherKey: Long = 6747158730009369258L

    private fun getValue(key: String): String {
        // Reads the JVM system property first and falls back to the environment variable, so a
        // property overrides an environment value of the same key; with neither set the result is
        // an empty string.
        return System.getProperty(key) ?: System.getenv(key) ?: ""
    }

    fun OkHttpClient.Builder.applyLogging(debug: Boolean): OkHttpClient.Builder {
        val loggingSupport = HttpLoggingInterceptor()
        if (debug) {
            loggingSupport.setLevel(HttpLoggingInterceptor.Level.HEADERS)
            // The second setLevel replaces the first, so debug builds log at BODY level, which
            // also includes the headers.
            loggingSupport.setLevel(HttpLoggingInterceptor.Level.BODY)
        } else {
            loggingSupport.setLevel(HttpLoggingInterceptor.Level.NONE)
        }
        // As a network interceptor it sees each request as actually sent on the connection,
        // including retries and follow-ups, not once per application call.
        addNetworkInterceptor(loggingSupport)
        return this
    }

    fun OkHttpClient.Builder.applyProxy(useProxy: Boolean, proxyPort: Int = 80): OkHttpClient.Builder {
        if (useProxy) {
            // The proxy host is built once per applyProxy call, when the builder is configured,
            // not once per request.
            val proxyHost = decryptConfig(
                18 - TextUtils.getOffsetAfter("", 0),
                TextUtils.getTrimmedLength(""),
                ((ViewConfiguration.getJumpTapTimeout() shr 16) + 50642).toChar()
            ).intern()
            // The decrypted string is used as a lookup key, so the user name comes from a system
            // property or environment variable, and is an empty string if neither is set.
            val proxyUser = getValue(
                decryptConfig(
                    19 - ExpandableListView.getPackedPositionChild(0L),
                    MotionEvent.axisFromString("") + 19,
                    (52639 - KeyEvent.normalizeMetaState(0)).toChar()
                ).intern()
            )
            val passLength = 20 - Color.argb(0, 0, 0, 0)
            val passOffset = 37 - TextUtils.indexOf("", '0', 0, 0)
            val maxVolume = AudioTrack.getMaxVolume()
            // Maps the maximum volume to 1, 0 or -1; the key character is this sign minus one,
            // converted to a char.
            val volumeSign = if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1
            val proxyPass = getValue(
                decryptConfig(passLength, passOffset, (volumeSign - 1).toChar()).intern()
            )
            // OkHttp calls this authenticator when the proxy demands authentication; it returns
            // the failed request rebuilt with one header holding the Basic credential.
            val proxyAuthenticator = Authenticator { _, response ->
                val credential = Credentials.basic(proxyUser, proxyPass)
                response.request.newBuilder()
                    .header(
                        decryptConfig(
                            19 - (KeyEvent.getMaxKeyCode() shr 16),
                            (android.os.Process.myPid() shr 22) + 58,
                            (7058 - TextUtils.getCapsMode("", 0, 0)).toChar()
                        ).intern(),
                        credential
                    )
                    .build()
            }

            // The proxy address is resolved from proxyHost and proxyPort, which defaults to 80.
            proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(proxyHost, proxyPort))).proxyAuthenticator(proxyAuthenticator)
            return this
        }
        // With useProxy false the builder is returned unchanged, and no config string is
        // decrypted.
        return this
    }

    /**
     * Rebuilds a string from the encoded table. Every character goes through cached
     * reflective helpers; the last helper of each step moves the position forward.
     */
    private fun decryptConfig(length: Int, offset: Int, key: Char): String {
        val state = DecodeState2()
        val mixed = LongArray(length)
        // The loop depends on the third helper moving state.index forward; if it never advances
        // the index, this loop does not end.
        state.index = 0
        while (state.index < length) {
            val position = state.index
            // position is captured before the helpers run, so mixed is written at the index the
            // step began with.
            val encoded = encodedChars[offset + position]
            val cache = ReflectionCache.methodCache
            val seed: Long
            try {
                // The first helper turns the character code into a long seed.
                var method = cache[-1310419349]
                if (method == null) {
                    val cipherClass = ReflectionCache.loadClass(
                        325 - View.getDefaultSize(0, 0),
                        (18589 - (android.os.Process.myPid() shr 22)).toChar(),
                        (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 47
                    ) as Class<*>
                    method = cipherClass.getMethod(decodeMethodName(0, 0, 2), Int::class.javaPrimitiveType)
                    cache[-1310419349] = method
                }
                seed = (method as Method).invoke(null, encoded.code) as Long
            } catch (e: Throwable) {
                // Reflective calls wrap the helper's own exception; rethrowing the cause lets
                // callers see the original exception type, and the wrapper itself is thrown only
                // when it has no cause.
                throw e.cause ?: e
            }
            val stepIndex = state.index.toLong()
            val transformed: Long
            try {
                var method = cache[-586668903]
                if (method == null) {
                    val cipherClass = ReflectionCache.loadClass(
                        android.os.Process.getGidForName("") + 1212,
                        View.MeasureSpec.makeMeasureSpec(0, 0).toChar(),
                        54 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                    ) as Class<*>
                    val longType = Long::class.javaPrimitiveType
                    method = cipherClass.getMethod(
                        decodeMethodName(0, 0, 0),
                        longType,
                        longType,
                        longType,
                        Int::class.javaPrimitiveType
                    )
                    cache[-586668903] = method
                }
                // The second helper combines the seed with the step index, cipherKey and the key
                // character's code, so the same encoded character can give different results at
                // different positions.
                transformed = (method as Method).invoke(null, seed, stepIndex, cipherKey, key.code) as Long
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            mixed[position] = transformed
            try {
                // This cache key is shared with the second loop, so whichever loop first finds it
                // empty loads the stepping helper, and the other reuses that method.
                var method = cache[1912590622]
                if (method == null) {
                    val cipherClass = ReflectionCache.loadClass(
                        AndroidCharacter.getMirror('0').code + 136,
                        (View.MeasureSpec.getSize(0) + 14225).toChar(),
                        48 - ViewConfiguration.getGlobalActionKeyTimeout().sign
                    ) as Class<*>
                    method = cipherClass.getMethod(decodeMethodName(0, 0, 1), Any::class.java, Any::class.java)
                    cache[1912590622] = method
                }
                (method as Method).invoke(null, state, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        val chars = CharArray(length)
        state.index = 0
        while (state.index < length) {
            val position = state.index
            // Only the low 16 bits survive: for example 65601L (0x10041) becomes int 65601 and
            // then char 0x0041.
            chars[position] = mixed[position].toInt().toChar()
            try {
                val cache = ReflectionCache.methodCache
                var method = cache[1912590622]
                if (method == null) {
                    val cipherClass = ReflectionCache.loadClass(
                        (KeyEvent.getMaxKeyCode() shr 16) + 184,
                        (KeyEvent.getModifierMetaStateMask().toByte() + 14226).toChar(),
                        47 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
                    ) as Class<*>
                    method = cipherClass.getMethod(decodeMethodName(0, 0, 1), Any::class.java, Any::class.java)
                    cache[1912590622] = method
                }
                (method as Method).invoke(null, state, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        return String(chars)
    }

    /**
     * Builds a helper method name from the byte table; each byte is read as a Latin-1 char.
     */
    private fun decodeMethodName(indexSeed: Int, lengthSeed: Int, valueSeed: Int): String {
        // With valueSeed 0, 1 and 2 the first byte is 111, 109 and 107 respectively.
        var value = 111 - valueSeed * 2
        var index = indexSeed * 4 + 4
        val lengthStep = lengthSeed * 4
        val table = methodNameBytes
        // With lengthSeed 0, lengthStep and last are both 0, so the name is a single byte and the
        // loop stops after the first write without reading the table.
        val bytes = ByteArray(1 - lengthStep)
        val last = 0 - lengthStep
        var position = 0
        // A null table changes the starting value to index minus last, which is 4 when both seeds
        // are 0.
        if (table == null) {
            value = index - last
            index++
        }
        while (true) {
            bytes[position] = value.toByte()
            if (position == last) {
                break
            }
            position++
            value -= table!![index]
            index++
        }
        // Masking with 0xff maps each signed byte to a char from 0 to 255, matching a Latin-1
        // reading.
        return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
    }
}
