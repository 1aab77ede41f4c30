/*
 * Holds the service layer's environment settings. Each defaulted string property is produced at
 * construction by the companion's decryptString and then interned, while dfpSessionProvider
 * defaults to DefaultSessionIdProvider and is called again every time dfpSessionId is read.
 * getAppId and the two "not defined" properties compare current values with decoded reference
 * strings. The companion has its own copy of the pair decoder, with its own table, key char,
 * cipher bytes and counters, and in two places the parity of its counters chooses the character
 * arithmetic. opCounter and opOffset are companion fields shared by every instance and rewritten
 * by the getters, equals, hashCode and toString, so what these calls return or throw depends on
 * the order of calls across all instances.
 */
package com.pelvinex.mobileEnablement.service

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.decode.TokenState
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import java.lang.reflect.Method

/**
 * Environment settings of the service layer.
 *
 * Defaults of the string properties are stored encoded and decoded when an instance is created.
 */
data class EnvironmentConfiguration(
    val baseUrl: String,
    var appVersion: String,
    val vAppId: String,
    val externalAppId: String = decryptString(
        (73 - ((Process.getThreadPriority(0) + 20) shr 6)).toByte(),
        "",
        Color.blue(0) + 9
    ).intern(),
    val packageName: String,
    val sbox: String,
    val keyAgreementJson: String,
    val keyAuthenticityJson: String,
    val softwareId: String = run {
        /**
         * Default expressions run only when the caller omits the argument, so passing softwareId
         * skips decoding; run allows the local timeout value, whose sign feeds the byte key.
         */
        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
        decryptString(
            ((if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 82).toByte(),
            "",
            TextUtils.lastIndexOf("", '0') + 5
        ).intern()
    },
    val softwareVersion: String = decryptString(
        (-ImageFormat.getBitsPerPixel(0)).toByte(),
        "",
        8 - ExpandableListView.getPackedPositionType(0L)
    ).intern(),
    val productCode: String = decryptString(
        (100 - (ViewConfiguration.getLongPressTimeout() shr 16)).toByte(),
        "",
        Drawable.resolveOpacity(0, 0) + 3
    ).intern(),
    val apiProductPath: String = decryptString(
        ((ViewConfiguration.getPressedStateDuration() shr 16) + 14).toByte(),
        "",
        3 - (Process.myPid() shr 22)
    ).intern(),
    var apiAuthPath: String = run {
        // apiAuthPath is a var, so it can be reassigned after construction, and equals, hashCode
        // and toString see the new value.
        val elapsedCpuTime = Process.getElapsedCpuTime()
        decryptString(
            ((if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 37).toByte(),
            "",
            11 - TextUtils.getCapsMode("", 0, 0)
        ).intern()
    },
    val correlationId: String = generateCorrelationId(
        decryptString(
            (36 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).toByte(),
            "",
            Process.getGidForName("") + 5
        ).intern()
    ),
    // Resolved on demand by dfpSessionId.
    val dfpSessionProvider: () -> String = DefaultSessionIdProvider,
    val cryptoClientId: String = decryptString(
        (73 - TextUtils.getCapsMode("", 0, 0)).toByte(),
        "",
        (ViewConfiguration.getTapTimeout() shr 16) + 9
    ).intern(),
    val contextPath: String? = null,
    val testHeaderInterceptor: (() -> Map<String, String>)? = null,
    val channel: String = decryptString(
        (TextUtils.lastIndexOf("", '0', 0, 0) + 114).toByte(),
        "",
        7 - ((Process.getThreadPriority(0) + 20) shr 6)
    ).intern()
) {
    /**
     * Returns [externalAppId], or `null` when it is not defined.
     */
    fun getAppId(): String? {
        // Worked example with fresh companion counters (opCounter 0, opOffset 1): i is 31, which
        // is odd, so the call continues with opOffset set to 31.
        val i = opCounter + 31
        opOffset = i % 128
        if (i % 2 == 0) {
            // The even branch still reads the property, running its getter and its counter
            // updates, before it throws.
            isExternalAppIdNotDefined
            throw NullPointerException()
        }
        // Returns null only when externalAppId equals the decoded reference string; otherwise it
        // returns the stored value.
        if (isExternalAppIdNotDefined) {
            opOffset = (opCounter + 117) % 128
            return null
        }
        return externalAppId
    }

    // Recomputed on every read, and each read runs decryptString and rewrites both shared
    // counters.
    val isExternalAppIdNotDefined: Boolean
        get() {
            val i = opOffset + 45
            opCounter = i % 128
            val externalAppId = this.externalAppId
            val decoded: String
            // Continuing the example: opOffset 31 gives i = 76, which is even, so the second
            // branch decodes the reference value and opCounter becomes 76.
            if (i % 2 != 0) {
                val length = PointF.length(0.0f, 1.0f)
                val b = ((if (length > 1.0f) 1 else if (length == 1.0f) 0 else -1) + 53).toByte()
                decoded = decryptString(b, "", 83 % KeyEvent.getModifierMetaStateMask().toByte())
            } else {
                val length = PointF.length(0.0f, 0.0f)
                val b = ((if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 73).toByte()
                decoded = decryptString(b, "", 8 - KeyEvent.getModifierMetaStateMask().toByte())
            }
            // Kotlin == on strings compares content, so the result does not depend on both sides
            // being interned.
            val result = externalAppId == decoded.intern()
            val i2 = opCounter + 53
            opOffset = i2 % 128
            // In the example, i2 is 76 + 53 = 129, which is odd, so the result is returned and
            // opOffset goes back to 1.
            if (i2 % 2 == 0) {
                throw NullPointerException()
            }
            return result
        }

    // Nothing is cached: every read calls dfpSessionProvider, which for the default provider runs
    // DefaultSessionIdProvider.invoke together with its own counter checks.
    val dfpSessionId: String
        get() {
            opOffset = (opCounter + 31) % 128
            val s = dfpSessionProvider()
            opOffset = (opCounter + 11) % 128
            return s
        }

    val isDfpSessionIdNotDefined: Boolean
        get() {
            // The branch is fixed from opOffset before dfpSessionId runs, even though that getter
            // overwrites opOffset twice; with fresh counters i is 92 and the second branch is
            // used.
            val i = opOffset + 91
            opCounter = i % 128
            // Each check therefore calls the provider exactly once, so a provider that returns a
            // new value per call can give different answers on successive checks.
            val dfpSessionId = this.dfpSessionId
            val decoded: String = if (i % 2 != 0) {
                val b = (TextUtils.lastIndexOf("", '1', 1, 0) + 122).toByte()
                decryptString(b, "", 79 % (ViewConfiguration.getEdgeSlop() ushr 29))
            } else {
                val b = (72 - TextUtils.lastIndexOf("", '0', 0, 0)).toByte()
                decryptString(b, "", 9 - (ViewConfiguration.getEdgeSlop() shr 16))
            }
            val result = dfpSessionId == decoded.intern()
            opOffset = (opCounter + 29) % 128
            return result
        }

    companion object {
        @JvmField
        var cipherBytes: ByteArray? = null

        @JvmField
        var cipherSeed: Int = 0

        // Counters of the string decoder.
        private var parityStateA: Int = 0
        private var parityStateB: Int = 0

        // Counters of the instance members.
        private var opCounter: Int = 0
        private var opOffset: Int = 0

        private var charTable: CharArray? = null
        private var keyChar: Char = '\u0000'

        /**
         * The companion is initialised when the class is, so the table, key char and cipher bytes
         * are ready before any constructor default calls decryptString.
         */
        init {
            initCipher()
            parityStateA = 0
            parityStateB = 1
            opCounter = 0
            // These starting values are the basis of the worked examples in getAppId, toString and
            // equals.
            opOffset = 1
            charTable = CharArray(0)
            keyChar = '\ud311'
        }

        /**
         * Gives decodeBytesToString a non-null array to walk.
         */
        private fun initCipher() {
            cipherBytes = ByteArray(0)
            cipherSeed = 242
        }

        /**
         * Builds a method name from [cipherBytes].
         */
        private fun decodeBytesToString(seedKey: Short, lengthKey: Int, offset: Byte): String {
            val bytes = cipherBytes
            // This version counts downwards: lengthKey 0 gives 1 byte and lengthKey -2 gives 7,
            // while the seed is 122 - 55 * seedKey, so seedKey 1 gives 67.
            val length = 1 - lengthKey * 3
            var seed = 122 - seedKey * 55
            var index = offset + 4
            val bArr = ByteArray(length)
            if (bytes == null) {
                seed = index - length
            }
            var i = 0
            while (true) {
                index++
                bArr[i] = seed.toByte()
                i++
                if (i == length) {
                    return String(bArr, Charsets.ISO_8859_1)
                }
                // Each later byte subtracts the next cipherBytes entry from the running seed,
                // where DefaultSessionIdProvider adds it.
                seed -= bytes!![index]
            }
        }

        /**
         * Decodes [s] pairwise with the character table, then applies the final XOR mask.
         */
        private fun decryptString(b: Byte, s: String?, i: Int): String {
            try {
                val chars: CharArray? = s?.toCharArray()
                val state = TokenState()
                var table: CharArray? = charTable
                if (table != null) {
                    val cArr = CharArray(table.size)
                    var i2 = 0
                    while (i2 < cArr.size) {
                        // Unlike DefaultSessionIdProvider, this counter is updated once per table
                        // entry, so the counter values seen later depend on the table size.
                        parityStateB = (parityStateA + 33) % 128
                        val c = table[i2]
                        val decoded: Char = try {
                            // This uses the same cache key as DefaultSessionIdProvider; both share
                            // ReflectionCache.methodCache, so a Method stored by either is reused
                            // by the other.
                            var method: Any? = ReflectionCache.methodCache[646315708]
                            if (method == null) {
                                val cls = ReflectionCache.resolveClass(
                                    372 - KeyEvent.getDeadChar(0, 0),
                                    TextUtils.getOffsetAfter("", 0).toChar(),
                                    53 - View.resolveSizeAndState(0, 0, 0)
                                ) as Class<*>
                                val nameSeed: Byte = 0
                                val nameLength: Byte = nameSeed
                                method = cls.getMethod(
                                    decodeBytesToString(
                                        nameSeed.toShort(),
                                        nameLength.toInt(),
                                        (nameLength - 1).toByte()
                                    ),
                                    Int::class.javaPrimitiveType
                                )
                                ReflectionCache.methodCache[646315708] = method
                            }
                            (method as Method).invoke(null, c.code) as Char
                        } catch (e1: Throwable) {
                            throw e1.cause ?: e1
                        }
                        cArr[i2] = decoded
                        i2++
                    }
                    // Only the local copy is replaced; charTable keeps its raw entries for the
                    // next call.
                    table = cArr
                }
                val keyCode = keyChar
                val key: Char = try {
                    var method: Any? = ReflectionCache.methodCache[646315708]
                    if (method == null) {
                        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                        val cls = ReflectionCache.resolveClass(
                            (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1) + 373,
                            TextUtils.getOffsetAfter("", 0).toChar(),
                            53 - Color.argb(0, 0, 0, 0)
                        ) as Class<*>
                        val nameSeed: Byte = 0
                        val nameLength: Byte = nameSeed
                        method = cls.getMethod(
                            decodeBytesToString(nameSeed.toShort(), nameLength.toInt(), (nameLength - 1).toByte()),
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.methodCache[646315708] = method
                    }
                    (method as Method).invoke(null, keyCode.code) as Char
                } catch (e1: Throwable) {
                    throw e1.cause ?: e1
                }

                // As in DefaultSessionIdProvider, i sets the output length, and an odd i decodes
                // the last input character alone by subtracting b.
                val cArr2 = CharArray(i)
                val i3: Int
                if (i % 2 != 0) {
                    i3 = i - 1
                    cArr2[i3] = (chars!![i3].code - b).toChar()
                } else {
                    i3 = i
                }
                if (i3 > 1) {
                    state.start = 0
                    while (state.start < i3) {
                        val start = state.start
                        val first = chars!![start]
                        state.kind = first
                        val second = chars[start + 1]
                        state.marker = second
                        if (first == second) {
                            // The parity of parityStateA + 35 picks the arithmetic for an
                            // identical pair; an odd sum shifts both characters down by b, as the
                            // other decoder does.
                            val parity = parityStateA + 35
                            parityStateB = parity % 128
                            if (parity % 2 == 0) {
                                cArr2[start] = (first.code / b).toChar()
                                cArr2[start ushr 1] = (second.code - b).toChar()
                            } else {
                                cArr2[start] = (first.code - b).toChar()
                                cArr2[start + 1] = (second.code - b).toChar()
                            }
                        } else {
                            val intValue: Int = try {
                                var method: Any? = ReflectionCache.methodCache[-1075136107]
                                if (method == null) {
                                    // The resolveClass arguments come from platform calls; the
                                    // name for the 13-argument method is built by
                                    // decodeBytesToString from seed 1.
                                    val classId = (ViewConfiguration.getFadingEdgeLength() shr 16) + 2159
                                    val classKey = View.getDefaultSize(0, 0).toChar()
                                    val maxVolume = AudioTrack.getMaxVolume()
                                    val cls = ReflectionCache.resolveClass(
                                        classId,
                                        classKey,
                                        (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 47
                                    ) as Class<*>
                                    val nameSeed: Byte = 1
                                    val nameLength = (nameSeed - 1).toByte()
                                    val name = decodeBytesToString(
                                        nameSeed.toShort(),
                                        nameLength.toInt(),
                                        (nameLength - 1).toByte()
                                    )
                                    val objectType = Any::class.java
                                    val intType = Int::class.javaPrimitiveType
                                    method = cls.getMethod(
                                        name,
                                        objectType, objectType, intType, objectType, objectType, intType,
                                        objectType, objectType, intType, objectType, objectType, intType,
                                        objectType
                                    )
                                    ReflectionCache.methodCache[-1075136107] = method
                                }
                                (method as Method).invoke(
                                    null, *arrayOf<Any>(
                                        state, state, key.code, state, state, key.code, state,
                                        state, key.code, state, state, key.code, state
                                    )
                                ) as Int
                            } catch (e1: Throwable) {
                                throw e1.cause ?: e1
                            }
                            val secondColumn = state.secondColumn
                            // A match takes the first index from another reflected method, and the
                            // second index is secondRow * key.code + secondColumn.
                            if (intValue == secondColumn) {
                                val intValue1: Int = try {
                                    var method: Any? = ReflectionCache.methodCache[974465790]
                                    if (method == null) {
                                        val classId = 3063 - (ViewConfiguration.getPressedStateDuration() shr 16)
                                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                                        val cls = ReflectionCache.resolveClass(
                                            classId,
                                            ((if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 59992).toChar(),
                                            47 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                                        ) as Class<*>
                                        val objectType = Any::class.java
                                        val intType = Int::class.javaPrimitiveType
                                        method = cls.getMethod(
                                            "",
                                            objectType, objectType, intType, intType, objectType, objectType,
                                            intType, intType, objectType, intType, objectType
                                        )
                                        ReflectionCache.methodCache[974465790] = method
                                    }
                                    (method as Method).invoke(
                                        null, *arrayOf<Any>(
                                            state, state, key.code, key.code, state, state,
                                            key.code, key.code, state, key.code, state
                                        )
                                    ) as Int
                                } catch (e1: Throwable) {
                                    throw e1.cause ?: e1
                                }
                                val i4 = state.secondRow * key.code + state.secondColumn
                                cArr2[state.start] = table!![intValue1]
                                cArr2[state.start + 1] = table!![i4]
                            } else {
                                val i5 = state.firstRow
                                val i6 = state.secondRow
                                // Same row: both columns move back one place with wrap-around
                                // modulo key.code; different rows: each character takes the
                                // other's column.
                                if (i5 == i6) {
                                    state.firstColumn = (state.firstColumn + key.code - 1) % key.code
                                    val i7 = state.firstColumn
                                    state.secondColumn = (secondColumn + key.code - 1) % key.code
                                    val i8 = state.secondColumn
                                    cArr2[state.start] = table!![(i5 * key.code) + i7]
                                    cArr2[state.start + 1] = table!![(i6 * key.code) + i8]
                                } else {
                                    val i9 = i6 * key.code + state.firstColumn
                                    cArr2[state.start] = table!![(i5 * key.code) + secondColumn]
                                    cArr2[state.start + 1] = table!![i9]
                                }
                            }
                        }
                        state.start += 2
                    }
                }
                // The mask and the step are chosen per position from the parity of parityStateB +
                // 29, and parityStateA is rewritten on each pass.
                var i10 = 0
                while (i10 < i) {
                    val parity = parityStateB + 29
                    parityStateA = parity % 128
                    if (parity % 2 != 0) {
                        cArr2[i10] = (cArr2[i10].code xor 0x3c50).toChar()
                        i10 += 47
                        continue
                    }
                    cArr2[i10] = (cArr2[i10].code xor 0x359a).toChar()
                    i10++
                }
                return String(cArr2)
            } catch (th: Throwable) {
                throw th
            }
        }
    }

    // Worked example with fresh counters: i is 0 + 17 = 17, which is odd, so the comparison goes
    // ahead with opOffset 17; an even sum makes equals throw.
    override fun equals(other: Any?): Boolean {
        var counter = opCounter
        val i = counter + 17
        var i1 = i % 128
        opOffset = i1
        if (i % 2 == 0) {
            throw NullPointerException()
        }

        // Identity is checked first, so comparing an instance with itself never reads any
        // property.
        if (this === other) {
            i1 += 57
            opCounter = i1 % 128
            return true
        }

        if (other !is EnvironmentConfiguration) {
            counter += 29
            opOffset = counter % 128
            return false
        }

        // Properties are compared in declaration order, and the first difference ends the
        // comparison.
        if (baseUrl != other.baseUrl) return false
        if (appVersion != other.appVersion) return false
        if (vAppId != other.vAppId) {
            opCounter = (opOffset + 3) % 128
            return false
        }
        if (externalAppId != other.externalAppId) return false
        if (packageName != other.packageName) return false
        if (sbox != other.sbox) {
            val i2 = opCounter + 71
            opOffset = i2 % 128
            if (i2 % 2 == 0) {
                // When opCounter + 71 is even, a differing sbox ends the call with
                // ArithmeticException instead of returning false.
                throw ArithmeticException("/ by zero")
            }
            return false
        }
        if (keyAgreementJson != other.keyAgreementJson) return false
        if (keyAuthenticityJson != other.keyAuthenticityJson) return false
        if (softwareId != other.softwareId) return false
        if (softwareVersion != other.softwareVersion) {
            opOffset = (opCounter + 29) % 128
            return false
        }
        if (productCode != other.productCode) return false
        if (apiProductPath != other.apiProductPath) return false
        if (apiAuthPath != other.apiAuthPath) return false
        if (correlationId != other.correlationId) return false
        // Function values are compared with equals; two instances using the default provider hold
        // the same DefaultSessionIdProvider singleton and compare equal here.
        if (dfpSessionProvider != other.dfpSessionProvider) return false
        if (cryptoClientId != other.cryptoClientId) {
            opCounter = (opOffset + 121) % 128
            return false
        }
        if (contextPath != other.contextPath) {
            val i2 = opCounter + 43
            opOffset = i2 % 128
            return false
        }
        if (testHeaderInterceptor != other.testHeaderInterceptor) return false
        if (channel != other.channel) return false
        return true
    }

    // Combines the same properties as equals, in the same order, with the usual multiplier of 31,
    // so instances that compare equal get equal hashes.
    override fun hashCode(): Int {
        opOffset = (opCounter + 41) % 128

        var result = baseUrl.hashCode()
        result = 31 * result + appVersion.hashCode()
        result = 31 * result + vAppId.hashCode()
        result = 31 * result + externalAppId.hashCode()
        result = 31 * result + packageName.hashCode()
        result = 31 * result + sbox.hashCode()
        result = 31 * result + keyAgreementJson.hashCode()
        result = 31 * result + keyAuthenticityJson.hashCode()
        result = 31 * result + softwareId.hashCode()
        result = 31 * result + softwareVersion.hashCode()
        result = 31 * result + productCode.hashCode()
        result = 31 * result + apiProductPath.hashCode()
        result = 31 * result + apiAuthPath.hashCode()
        result = 31 * result + correlationId.hashCode()
        result = 31 * result + dfpSessionProvider.hashCode()
        result = 31 * result + cryptoClientId.hashCode()

        val contextPathHash: Int
        // A null contextPath or testHeaderInterceptor contributes 0; only the null branches write
        // the shared counters.
        if (contextPath == null) {
            opCounter = (opOffset + 101) % 128
            contextPathHash = 0
        } else {
            contextPathHash = contextPath.hashCode()
        }
        result = 31 * result + contextPathHash

        var interceptorHash = 0
        if (testHeaderInterceptor == null) {
            opOffset = (opCounter + 105) % 128
        } else {
            interceptorHash = testHeaderInterceptor.hashCode()
        }
        result = 31 * result + interceptorHash
        result = 31 * result + channel.hashCode()

        return result
    }

    // Worked example with fresh counters: opCounter becomes (1 + 121) % 128 = 122, then i = 1 + 23
    // = 24, which is even, so the text is returned and opCounter becomes 24.
    override fun toString(): String {
        opCounter = (opOffset + 121) % 128
        // The whole text, including both key JSON properties, is built before the parity check;
        // dfpSessionProvider appears through its own toString, so no session id is generated here.
        val result =
            "EnvironmentConfiguration(baseUrl=$baseUrl, appVersion=$appVersion" +

                    "$vAppId, externalAppId=$externalAppId, " +
                    "packageName=$packageName, sbox=$sbox, keyAgreementJson=$keyAgreementJson, keyAuthenticityJson=$keyAuthenticityJson, softwareId=$softwareId, " +
                    "softwareVersion=$softwareVersion, productCode=$productCode, apiProductPath=$apiProductPath, apiAuthPath=$apiAuthPath, correlationId=$correlationId, " +
                    "dfpSessionProvider=$dfpSessionProvider, cryptoClientId=$cryptoClientId, contextPath=$contextPath, testHeaderInterceptor=$testHeaderInterceptor, channel=$channel)"
        val i = opOffset + 23
        opCounter = i % 128
        if (i % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }

        return result
    }

}
