/*
 * Adapts a MessageAuthenticator session to the CardDataProvider contract. Session and token
 * queries pass straight through to the session. Outgoing values are serialized to JSON, sealed by
 * the session and usually wrapped in a model that is serialized again, and incoming data is
 * decrypted before it is parsed. Request signing goes through buildMessage, which fills an
 * AuthenticatedMessage.Builder with the request parts and a scheme string from the private decrypt
 * routine, lets the session stamp its credentials, and then optionally replaces the access token.
 * That routine builds its string from a character table, a seed and a source, calling helper
 * methods that are looked up reflectively and cached in ReflectionCache.methodCache.
 */
package com.pelvinex.mobileEnablement.dms.security

import android.graphics.Color
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.decode.IndexCursor
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.displayCard.data.CardDataProvider
import com.pelvinex.mobileEnablement.displayCard.data.DerivedSessionKey
import com.pelvinex.mobileEnablement.displayCard.data.Token
import com.pelvinex.mobileEnablement.dms.model.AuthenticatedMessage
import com.pelvinex.mobileEnablement.dms.model.BaseEncARMDataModel
import com.pelvinex.mobileEnablement.dms.model.BaseEncDataModel
import com.pelvinex.mobileEnablement.dms.model.BaseRequestModel
import com.pelvinex.mobileEnablement.service.JsonUtil
import com.pelvinex.mobileFoundation.dataProvider.Content
import com.pelvinex.mobileFoundation.dataProvider.Logger
import java.lang.reflect.Method
import java.lang.reflect.Type

/**
 * Session state and all sealing, opening and signing are delegated to cryptoSession.
 */
class DefaultCryptoClient(private val tokenProvider: DerivedSessionKey,
                          private val cryptoSession: MessageAuthenticator) : CardDataProvider {
    /**
     * Returns whatever token the session holds, or null if none is set, and logs it first.
     */
    override fun getSession(): Token? {
        val token = cryptoSession.getSession()
        Logger.log("DefaultCryptoClient getToken: $token")
        return token
    }

    override fun setSession(token: Token?) {
        cryptoSession.setSession(token)
    }

    /**
     * The current token's expiryIn serves as the last-updated value, with 0 when there is no
     * token, so callers cannot tell a missing token from a zero expiry.
     */
    override fun getLastUpdated(): Long {
        val token = cryptoSession.getSession()
        if (token != null) return token.expiryIn
        return 0L
    }

    /**
     * The user id is the token's value string, or null when no token is set.
     */
    override fun getUserId(): String? {
        val token = cryptoSession.getSession()
        return token?.value
    }

    /**
     * Despite the name, the result is the finished message rendered as Authorization header text,
     * not a URL.
     */
    override fun buildUrl(method: String, url: String, queryUrl: String,
                          body: String?, accessToken: String?): String {
        val builder = buildMessage(method, url, queryUrl, body, accessToken)
        return builder.toAuthorizationHeader()
    }

    /**
     * Returns the builder rather than a header so callers can adjust the message further before
     * rendering it.
     */
    fun buildMessage(method: String, url: String, queryUrl: String,
                     body: String?, accessToken: String?): AuthenticatedMessage.Builder {
        val builder = AuthenticatedMessage.Builder()
                .setRequestMethod(method)
                .setRequestUrl(url)
                .setRequestQueryUrl(queryUrl)
                .setRequestBody(body)
        // The one-slot array acts as an out parameter, and decrypt writes its result into index 0.
        val scheme = arrayOfNulls<Any>(1)
        // The empty string is passed as the byte source, and because useByteSource is true the
        // byte branch is the one that runs.
        decrypt(null, 127 - (KeyEvent.getMaxKeyCode() shr 16), null, "", scheme)
        // decrypt writes out[0] on every normal return, so this cast only ever meets a String.
        val message = builder.setScheme((scheme[0] as String).intern())
        // This stamps the session's token value, subject id, authenticity key and app instance id
        // onto the builder.
        cryptoSession.authenticate(message)
        // The explicit token is applied after authenticate so that it replaces the session token,
        // while a null argument keeps the session's value.
        if (accessToken != null) {
            message.setAccessToken(accessToken)
        }
        return message
    }

    /**
     * With DefaultCryptoSession, digest produces a JWE under payloadKey. The body sent is a JSON
     * BaseRequestModel envelope that holds that JWE string.
     */
    override fun wrapContent(requestModel: Any): Content {
        val jweResponse = cryptoSession.digest(JsonUtil.convertObjectToJson(requestModel))
        val request = BaseRequestModel(jweResponse)
        return Content(JsonUtil.convertObjectToJson(request))
    }

    /**
     * This differs from wrapContent in two ways: it seals with encrypt instead of digest, and it
     * uses the BaseEncARMDataModel envelope.
     */
    override fun encodeContent(requestModel: Any): Content {
        val jweResponse = cryptoSession.encrypt(
                JsonUtil.convertObjectToJson(requestModel))
        val request = BaseEncARMDataModel(jweResponse)
        return Content(JsonUtil.convertObjectToJson(request))
    }

    /**
     * The sealing is the same as in wrapContent, but the envelope is BaseEncDataModel.
     */
    override fun resolveContent(dataModel: Any): Content {
        val jweRequest = cryptoSession.digest(JsonUtil.convertObjectToJson(dataModel))
        val jweRequestModel = BaseEncDataModel(jweRequest)
        return Content(JsonUtil.convertObjectToJson(jweRequestModel))
    }

    /***
     * Serializes the value to JSON and returns it encrypted.
     * @param inputValue
     * @return
     */
    override fun formatValue(inputValue: Any): String {
        // There is no envelope here; the caller gets the raw string that encrypt returns.
        return cryptoSession.encrypt(
                JsonUtil.convertObjectToJson(inputValue))
    }

    /**
     * The data must be something the session can decrypt. T is taken on trust from type, and any
     * failure from decrypting or parsing propagates to the caller.
     */
    override fun <T> fromJson(data: String, type: Type): T {
        val decrypted = cryptoSession.decrypt(data)
        return JsonUtil.convertJsonToObject<T>(decrypted, type)
    }

    /**
     * Static state shared by every instance, used only by the string-building routines below.
     */
    companion object {
        /**
         * decodeMethodName reads this table only after it has written its first output byte.
         */
        @JvmField
        val methodNameBytes: ByteArray? = byteArrayOf()
        @JvmField
        val nameSeed: Int = 246
        /**
         * These flags choose decrypt's source: the byte branch runs if useByteSource is set, then
         * the char branch, and the int codes only when both are false.
         */
        private var useByteSource: Boolean = true
        private var useCharSource: Boolean = true
        /**
         * decrypt passes this seed through a reflective helper on each call and subtracts the
         * result from every output char.
         */
        private var AES_SEED = 2065774570
        /**
         * decrypt translates this table char by char into a new array before use. The source
         * values, shifted, index into the translated copy.
         */
        private var encodedChars: CharArray? = charArrayOf('\u37ba', '\u379b')

        // Decodes a string from one of the given sources through reflectively loaded helpers.
        private fun decrypt(codes: IntArray?, shift: Int, chars: String?, bytes: String?, out: Array<Any?>) {
            // ISO_8859_1 turns each char up to U+00FF into one byte. Those bytes are signed, so
            // values above 127 become negative before shift is added.
            val byteSource = bytes?.toByteArray(Charsets.ISO_8859_1)
            val charSource = chars?.toCharArray()
            val cursor = IndexCursor()
            // The translated chars go into a fresh array, so encodedChars itself is never
            // modified.
            var table = encodedChars
            if (table != null) {
                val decoded = CharArray(table.size)
                var position = 0
                while (position < table.size) {
                    val encoded = table[position]
                    val decodedChar: Char
                    try {
                        val args = arrayOf<Any?>(encoded.code)
                        val cache = ReflectionCache.methodCache
                        // The cache is checked first, so the class is loaded and the Method
                        // resolved only on the first call, and later calls reuse it.
                        var method = cache[-1718008995]
                        if (method == null) {
                            method = (ReflectionCache.loadClass(KeyEvent.keyCodeFromString("") + 141,
                                    Color.alpha(0).toChar(), 43 - ExpandableListView.getPackedPositionGroup(0L)) as Class<*>)
                                    .getMethod("", Int::class.javaPrimitiveType)
                            cache[-1718008995] = method
                        }
                        // The helper is invoked with a null receiver, so it must be static and
                        // return a Char, or the invoke or the cast throws.
                        decodedChar = (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Method.invoke wraps the helper's exceptions in
                        // InvocationTargetException. Rethrowing the cause shows callers the
                        // original exception, and a throwable without a cause is rethrown as it
                        // is.
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    decoded[position] = decodedChar
                    position++
                }
                table = decoded
            }
            val seed = AES_SEED
            val seedValue: Int
            try {
                val args = arrayOf<Any?>(seed)
                val cache = ReflectionCache.methodCache
                var method = cache[-1487268428]
                if (method == null) {
                    val loaded = ReflectionCache.loadClass(ExpandableListView.getPackedPositionGroup(0L) + 1359,
                            (57765 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).toChar(),
                            Color.rgb(0, 0, 0) + 16777263) as Class<*>
                    val low = 0.toByte()
                    val high = (low - 1).toByte()
                    val name = arrayOfNulls<Any>(1)
                    // With low 0 and high -1, the call passes offset 0, start -1 and base 0, so
                    // the name comes out one char long.
                    decodeMethodName(low.toShort(), high.toShort(), (high + 1).toByte(), name)
                    method = loaded.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                    cache[-1487268428] = method
                }
                seedValue = (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // The output is reversed, since result[i] uses source[n-1-i]. For n = 3, result[0]
            // reads source[2] and result[2] reads source[0]. An index outside the table throws
            // ArrayIndexOutOfBoundsException.
            if (useByteSource) {
                cursor.length = byteSource!!.size
                val result = CharArray(cursor.length)
                cursor.index = 0
                // The loop body never changes cursor.index itself, so the loop ends only if the
                // helper that receives the cursor advances it.
                while (cursor.index < cursor.length) {
                    val current = cursor.index
                    val end = cursor.length - 1
                    // The table char code minus seedValue is converted back to Char, which keeps
                    // only the low 16 bits of the difference.
                    result[current] = (table!![byteSource[end - current] + shift].code - seedValue).toChar()
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = cursor
                        args[0] = cursor
                        val cache = ReflectionCache.methodCache
                        var method = cache[1426998958]
                        if (method == null) {
                            method = (ReflectionCache.loadClass(TextUtils.lastIndexOf("", '0') + 95,
                                    (TextUtils.getCapsMode("", 0, 0) + 46449).toChar(),
                                    47 - View.MeasureSpec.getMode(0)) as Class<*>)
                                    .getMethod("", Any::class.java, Any::class.java)
                            cache[1426998958] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                }
                out[0] = String(result)
                return
            }
            // This branch follows the same reversed walk as the byte branch but subtracts shift
            // instead of adding it.
            if (useCharSource) {
                cursor.length = charSource!!.size
                val result = CharArray(cursor.length)
                cursor.index = 0
                while (cursor.index < cursor.length) {
                    val current = cursor.index
                    val end = cursor.length - 1
                    result[current] = (table!![charSource[end - current].code - shift].code - seedValue).toChar()
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = cursor
                        args[0] = cursor
                        val cache = ReflectionCache.methodCache
                        var method = cache[1426998958]
                        if (method == null) {
                            method = (ReflectionCache.loadClass(94 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                                    ((ViewConfiguration.getTouchSlop() shr 8) + 46449).toChar(),
                                    47 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)) as Class<*>)
                                    .getMethod("", Any::class.java, Any::class.java)
                            cache[1426998958] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                }
                out[0] = String(result)
                return
            }
            // This branch is reached only when both flags are false, and unlike the other two it
            // advances position itself.
            var position = 0
            cursor.length = codes!!.size
            val result = CharArray(cursor.length)
            while (true) {
                // The index is written into the cursor and read back, so the cursor always mirrors
                // the loop position.
                cursor.index = position
                position = cursor.index
                if (position >= cursor.length) break
                result[position] = (table!![codes[cursor.length - 1 - position] - shift].code - seedValue).toChar()
                position++
            }
            out[0] = String(result)
        }

        /**
         * Builds a short string into out[0]. The first byte comes from base and the following
         * bytes are running sums over methodNameBytes.
         */
        private fun decodeMethodName(offset: Short, start: Short, base: Byte, out: Array<Any?>) {
            var index = start + 4
            var value = base * 2 + 108
            val source = methodNameBytes
            val scaled = offset * 4
            // The output length is 1 - offset*4 and the last position is -offset*4. For offset 0
            // this gives one byte with last = 0, so the loop returns on its first pass without
            // reading source.
            val result = ByteArray(1 - scaled)
            val last = 0 - scaled
            var pos: Int
            // Both branches start pos at 0. Only a null source adds index into value; otherwise
            // value stays base*2+108.
            if (source == null) {
                pos = 0
                value = index + value
            } else {
                pos = 0
            }
            while (true) {
                index++
                result[pos] = value.toByte()
                if (pos == last) {
                    // The String(bytes, hibyte) constructor with hibyte 0 turns each byte into one
                    // char between 0 and 255.
                    out[0] = java.lang.String(result, 0).toString()
                    return
                }
                // Each further byte adds source[index] to the running value. With start -1, the
                // first read would be at index 4.
                val next = source!![index]
                pos++
                value += next
            }
        }
    }

}
