/*
 * AMClaimSet holds one set of token claims (issuer, subject, audience, issue and expiry times, a
 * confirmation claim, and request host, method, path, query, header and body parameters,
 * authorization and body hash) and renders it as JSON through JsonUtil in toString. Values are
 * collected in the mutable nested Builder, whose setters chain, and build hands the builder to the
 * constructor, which reads each value once into a private read-only field. At class load the
 * companion object fills a byte table and a char table, then derives two string constants with
 * decrypt. decrypt maps characters from the char table through static methods looked up by
 * reflection and cached in ReflectionCache.methodCache, then rotates, reverses and shifts them;
 * methodName builds lookup names from the byte table.
 */
package com.pelvinex.mobileEnablement.dms.model

import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.gson.annotations.SerializedName
import com.pelvinex.mobileEnablement.displayCard.decode.IntBox
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.service.JsonUtil
import java.lang.reflect.Method

/**
 * Each field reads its builder value once at construction, so later builder changes do not reach
 * an existing instance; arrays and objects are the same references, so changes to the contents of
 * aud or a Params object are still seen.
 */
class AMClaimSet(builder: Builder) {
    private val iss = builder.iss

    /**
     * The Gson annotation gives this field the JSON key iss_knd instead of its property name; the
     * other annotated fields below rename their keys the same way.
     */
    @SerializedName("iss_knd")
    private val issKnd = builder.issKnd

    private val sub = builder.sub

    private val aud = builder.aud

    private val azp = builder.azp

    /**
     * iat and exp are non-null Longs that default to 0 in the Builder, so they carry 0 when never
     * set, unlike the nullable fields.
     */
    private val iat = builder.iat

    private val exp = builder.exp

    private val nbf = builder.nbf

    private val jti = builder.jti

    @SerializedName("cnf")
    private val confirmationClaim = builder.confirmationClaim

    private val host = builder.host

    private val method = builder.method

    private val path = builder.path

    @SerializedName("query")
    private val queryParams = builder.queryParams

    @SerializedName("headers")
    private val headerParams = builder.headerParams

    @SerializedName("body")
    private val bodyParams = builder.bodyParams

    @SerializedName("auth")
    private val authorization = builder.authorization

    @SerializedName("body_hash")
    private val bodyHash = builder.bodyHash

    override fun toString(): String {
        // Serializes the whole claim set on every call, so any logging of this object writes every
        // claim value.
        return JsonUtil.convertObjectToJson(this)
    }

    class Builder {
        internal var iss: String? = null
        internal var issKnd: String? = null
        internal val azp: String? = null
        internal var sub: String? = null
        internal var aud: Array<String>? = null
        internal var iat: Long = 0
        internal var exp: Long = 0
        internal var nbf: String? = null
        internal var jti: String? = null
        internal var confirmationClaim: ConfirmationClaim? = null
        internal var host: String? = null
        internal var method: String? = null
        internal var path: String? = null
        internal var queryParams: Params? = null
        internal var headerParams: Params? = null
        internal var bodyParams: Params? = null
        internal var authorization: Auth? = null
        internal var body: String? = null
        internal var bodyHash: String? = null

        /**
         * Each setter overwrites its field and returns the same builder for chaining; calling one
         * twice keeps only the last value.
         */
        fun setIss(iss: String): Builder {
            this.iss = iss
            return this
        }

        fun setIssKnd(issKnd: String): Builder {
            this.issKnd = issKnd
            return this
        }

        fun setSub(sub: String): Builder {
            this.sub = sub
            return this
        }

        fun setAud(aud: Array<String>): Builder {
            this.aud = aud
            return this
        }

        fun setIssuedAt(iat: Long): Builder {
            this.iat = iat
            return this
        }

        fun setExpiry(expiry: Long): Builder {
            this.exp = expiry
            return this
        }

        fun setNbf(nbf: String): Builder {
            this.nbf = nbf
            return this
        }

        fun setJti(jti: String): Builder {
            this.jti = jti
            return this
        }

        fun setConfirmationClaim(confirmationClaim: ConfirmationClaim): Builder {
            this.confirmationClaim = confirmationClaim
            return this
        }

        /**
         * Despite the add prefix, addHost, addMethod and addPath replace the previous value rather
         * than appending to it.
         */
        fun addHost(host: String): Builder {
            this.host = host
            return this
        }

        fun addMethod(method: String): Builder {
            this.method = method
            return this
        }

        fun addPath(path: String): Builder {
            this.path = path
            return this
        }

        fun setQueryParamList(queryParams: Params): Builder {
            this.queryParams = queryParams
            return this
        }

        fun setHeaderParamList(headerParams: Params): Builder {
            this.headerParams = headerParams
            return this
        }

        fun setBodyParamList(bodyParams: Params): Builder {
            this.bodyParams = bodyParams
            return this
        }

        fun setAuthorization(authorization: Auth): Builder {
            this.authorization = authorization
            return this
        }

        fun setBody(body: String): Builder {
            this.body = body
            return this
        }

        fun setBodyHash(bodyHash: String): Builder {
            this.bodyHash = bodyHash
            return this
        }

        /**
         * Each call creates a new AMClaimSet from the builder's current values, so one builder can
         * produce several instances.
         */
        fun build(): AMClaimSet {
            return AMClaimSet(this)
        }
    }

    companion object {
        private val DEFAULT_MEDIA_TYPE: String
        private val DEFAULT_ALGORITHM: String

        /**
         * methodName reads byteTable as a list of step values; because it is a public var,
         * reassigning it changes every name produced afterwards.
         */
        var byteTable: ByteArray? = null
        private var charTable: CharArray? = null
        var xorKey = 0

        /**
         * The tables must be filled before decrypt runs, because decrypt reads charTable and
         * methodName reads byteTable; the two results are interned.
         */
        init {
            initByteTable()
            initCharTable()
            DEFAULT_MEDIA_TYPE = decrypt(true, intArrayOf(), "").intern()
            DEFAULT_ALGORITHM = decrypt(true, intArrayOf(), null).intern()
        }

        /**
         * 初始化用于生成方法名的字节表。
         */
        fun initByteTable() {
            byteTable = byteArrayOf()
            xorKey = 158
        }

        /**
         * 初始化被混淆的字符表。
         */
        fun initCharTable() {
            charTable = charArrayOf()
        }

        /**
         * 按参数表（偏移、长度、减量、轮转）从字符表中解码一个字符串常量。
         */
        private fun decrypt(reverse: Boolean, params: IntArray, flags: String?): String {
            // ISO-8859-1 turns each char of flags into exactly one byte, so flagBytes[i] lines up
            // with chars[i]; a null flags argument skips the per-character pass.
            val flagBytes = flags?.toByteArray(charset("ISO-8859-1"))
            // state serves as the loop counter and is passed by reference to a reflective call,
            // which is how the per-character loop advances.
            val state = IntBox()
            // params needs at least four entries: the start index and count in the char table, a
            // shift subtracted from each char, and a left rotation.
            val offset = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]

            // 先通过反射逐个还原字符表
            var table = charTable
            if (table != null) {
                val tableSize = table.size
                val decodedTable = CharArray(tableSize)
                var index = 0
                // Every char of charTable goes through the one-argument method into a new array;
                // charTable itself is left as it is, so this work repeats on every decrypt call.
                while (index < tableSize) {
                    val sourceChar = table[index]
                    decodedTable[index] = try {
                        val arguments = arrayOf<Any?>(sourceChar.code)
                        val cache = ReflectionCache.methodCache
                        // The method is looked up only on a cache miss, then stored under this key
                        // so later calls skip class resolution and getMethod.
                        var method = cache[796869581]
                        if (method == null) {
                            val owner = ReflectionCache.resolveClass(
                                MotionEvent.axisFromString("") + 1739,
                                View.resolveSize(0, 0).toChar(),
                                47 - ((Process.getThreadPriority(0) + 20) shr 6)
                            ) as Class<*>
                            method = owner.getMethod(methodName(0, 0, 0), Int::class.javaPrimitiveType)
                            cache[796869581] = method
                        }
                        (method as Method).invoke(null, *arguments) as Char
                    } catch (e: Throwable) {
                        // Method.invoke wraps exceptions thrown by the target in
                        // InvocationTargetException; rethrowing the cause surfaces the original
                        // exception, and a throwable without a cause is rethrown unchanged.
                        throw e.cause ?: e
                    }
                    index++
                }
                table = decodedTable
            }

            // offset plus length must fit in the table or System.arraycopy throws
            // IndexOutOfBoundsException; a null table there throws NullPointerException.
            var chars = CharArray(length)
            System.arraycopy(table, offset, chars, 0, length)

            // 按标志字节逐个变换字符，每步都依赖上一个结果字符
            if (flagBytes != null) {
                val result = CharArray(length)
                state.value = 0
                // The first character is combined with char 0, and each later one with the
                // previous result character, so each output depends on the one before it.
                var previous = '\u0000'
                while (state.value < length) {
                    val position = state.value
                    val current = chars[position]
                    // A flag byte of exactly 1 selects one two-argument method; any other byte
                    // value selects the other.
                    if (flagBytes[position].toInt() == 1) {
                        result[position] = try {
                            val arguments = arrayOf<Any?>(current.code, previous.code)
                            val cache = ReflectionCache.methodCache
                            var method = cache[-1624146591]
                            if (method == null) {
                                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                                val owner = ReflectionCache.resolveClass(
                                    Color.alpha(0) + 2637,
                                    ((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 15015).toChar(),
                                    49 - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1)
                                ) as Class<*>
                                method = owner.getMethod(
                                    methodName(0, 0, 1),
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                )
                                cache[-1624146591] = method
                            }
                            (method as Method).invoke(null, *arguments) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        result[position] = try {
                            val arguments = arrayOf<Any?>(current.code, previous.code)
                            val cache = ReflectionCache.methodCache
                            var method = cache[1407696890]
                            if (method == null) {
                                val minVolume = AudioTrack.getMinVolume()
                                val owner = ReflectionCache.resolveClass(
                                    3202 - TextUtils.lastIndexOf("", '0'),
                                    (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar(),
                                    Color.argb(0, 0, 0, 0) + 47
                                ) as Class<*>
                                method = owner.getMethod(
                                    "",
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                )
                                cache[1407696890] = method
                            }
                            (method as Method).invoke(null, *arguments) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    // previous must be read before the state update below, since that update moves
                    // state.value to the next position.
                    previous = result[state.value]
                    // 通过反射调用更新 state
                    try {
                        val arguments = arrayOf<Any?>(state, state)
                        val cache = ReflectionCache.methodCache
                        var method = cache[-1985212751]
                        if (method == null) {
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            method = (ReflectionCache.resolveClass(
                                140 - Process.getGidForName(""),
                                ((if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) - 1).toChar(),
                                42 - ExpandableListView.getPackedPositionChild(0L)
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            cache[-1985212751] = method
                        }
                        (method as Method).invoke(null, *arguments)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                chars = result
            }

            // Left rotation by rotation places: with length 5 and rotation 2, split is 3,
            // copy[0..1] go to chars[3..4] and copy[2..4] to chars[0..2], turning abcde into
            // cdeab.
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }

            // Reversal runs after rotation, so the order matters: abcde rotated by 2 then reversed
            // gives baedc.
            if (reverse) {
                val reversed = CharArray(length)
                state.value = 0
                while (state.value < length) {
                    reversed[state.value] = chars[length - state.value - 1]
                    state.value++
                }
                chars = reversed
            }

            // Subtracts shift from every char, for example shift 3 turns d into a; it runs last,
            // after rotation and reversal.
            if (shift > 0) {
                state.value = 0
                while (state.value < length) {
                    chars[state.value] = chars[state.value] - shift
                    state.value++
                }
            }

            return String(chars)
        }

        /**
         * 根据字节表生成反射调用所用的方法名。
         */
        private fun methodName(seed: Byte, count: Int, base: Short): String {
            // The name has count * 3 + 1 bytes; with count 0 the loop writes one byte and returns
            // before reading the table.
            val lastIndex = count * 3
            val table = byteTable
            // Reading starts at index 4 - seed * 3 of the table, and the first byte is base * 2 +
            // 112, so base 0 gives 112 and base 1 gives 114.
            var position = 4 - seed * 3
            var value = base * 2 + 112
            val name = ByteArray(lastIndex + 1)
            // With no table the first value becomes position - value and position moves on;
            // table!! below still throws if more than one byte is needed.
            if (table == null) {
                value = position++ + -value
            }
            var index = 0
            while (true) {
                name[index] = value.toByte()
                val next = index + 1
                if (index == lastIndex) {
                    // ISO-8859-1 maps each byte to one char from 0 to 255, so the string has
                    // exactly lastIndex + 1 characters.
                    return String(name, Charsets.ISO_8859_1)
                }
                // Each further byte is the previous value minus the next table entry, read from
                // consecutive positions.
                val step = table!![position]
                position++
                value += -step
                index = next
            }
        }
    }
}
