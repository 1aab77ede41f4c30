/*
 * Builds an EnvironmentConfiguration by copying the caller's eight fields and adding six decoded
 * strings plus a freshly generated id. buildConfiguration is the entry point: it calls
 * withDecodedFields, which calls decodeString once per added value. decodeString in turn relies on
 * keyOneConfirm, seedTotal and advanceCursor, and each of those resolves a Method once through
 * ReflectionCache.cache and then reuses it. The singleton's counters stateOne to stateFour are
 * stepped modulo 128 and tested for parity by buildConfiguration, withDecodedFields and
 * decodeString. Because of that, whether a call throws depends on the calls made before it.
 */
package com.pelvinex.mobileEnablement.mepAnalytics.environment

import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.pelvinex.mobileEnablement.displayCard.decode.IndexCursor
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration

import java.lang.reflect.Method
import java.util.Locale
import java.util.UUID

object StringDecoder {
    // Source bytes for decoding reflective method names.
    private var encodedBytes: ByteArray = byteArrayOf()

    private val encodedKey: Int = 180

    // Counters driving the integrity checks in the decoder.
    private var stateOne: Int = 0

    private var stateTwo: Int = 1

    private var stateThree: Int = 0

    private var stateFour: Int = 1

    // Selects decoding from the byte source.
    private var useBytePath: Boolean = true

    // Selects decoding from the char source.
    private var useCharPath: Boolean = true

    /**
     * Passed to seedTotal once per decodeString call; the mapped result, basePass, is subtracted
     * from or shifts each looked-up key char.
     */
    private val seed: Int = 2065774397

    // Key table the encoded values index into.
    private var keyChars: CharArray = charArrayOf()

    /**
     * Entry point that returns a new configuration and leaves the caller's one untouched; it
     * throws whenever the parity checks below fail.
     */
    @JvmStatic
    fun buildConfiguration(configuration: EnvironmentConfiguration): EnvironmentConfiguration {
        // From the initial stateThree of 0, stateFour becomes 115, which is odd, so the division
        // on the next check is skipped.
        stateFour = (stateThree + 115) % 128
        val decoded = withDecodedFields(configuration)
        // An even stateFour ends the call with an ArithmeticException before anything is returned.
        if (stateFour % 2 == 0) 59 / 0
        // With stateFour at 115, stateThree becomes (115+35)%128 = 22, which is even, so no
        // NullPointerException is thrown.
        stateThree = (stateFour + 35) % 128
        if (stateThree % 2 != 0) throw NullPointerException()
        return decoded
    }

    // Builds a new configuration from the given one plus decoded values and a fresh analytics id.
    private fun withDecodedFields(
        configuration: EnvironmentConfiguration,
    ): EnvironmentConfiguration {
        val baseUrl = configuration.baseUrl
        val appVersion = configuration.appVersion
        val vAppId = configuration.vAppId
        val externalAppId = configuration.externalAppId
        val packageName = configuration.packageName
        val sbox = configuration.sbox
        val keyAgreementJson = configuration.keyAgreementJson
        val keyAuthenticityJson = configuration.keyAuthenticityJson

        // Each decodeString call writes its result into a one-slot array, which is then cast to
        // String and interned; the offsets are 126 or 127 adjusted by a platform call on fixed
        // arguments.
        val firstStore = arrayOfNulls<Any>(1)
        decodeString(null, 127 - TextUtils.getCapsMode("", 0, 0), null, "", firstStore)
        val firstDecodedValue = (firstStore[0] as String).intern()

        val secondStore = arrayOfNulls<Any>(1)
        decodeString(null, 126 - TextUtils.indexOf("", '0', 0), null, "", secondStore)
        val secondDecodedValue = (secondStore[0] as String).intern()

        val thirdStore = arrayOfNulls<Any>(1)
        decodeString(null, 127 - (ViewConfiguration.getMinimumFlingVelocity() shr 16), null, "", thirdStore)
        val thirdDecodedValue = (thirdStore[0] as String).intern()

        val fourthStore = arrayOfNulls<Any>(1)
        decodeString(null, 126 - TextUtils.lastIndexOf("", '0'), null, "", fourthStore)
        val fourthDecodedValue = (fourthStore[0] as String).intern()

        val fifthStore = arrayOfNulls<Any>(1)
        decodeString(null, 127 - View.resolveSize(0, 0), null, "", fifthStore)
        val fifthDecodedValue = (fifthStore[0] as String).intern()

        // The id is a random UUID in upper case with each occurrence of the decoded separator
        // removed and _MEPAnalytics appended, so it differs on every call.
        val randomId = UUID.randomUUID().toString()
        val upperRandomId = randomId.uppercase(Locale.ROOT)

        val separatorStore = arrayOfNulls<Any>(1)
        decodeString(null, KeyEvent.getDeadChar(0, 0) + 127, null, "", separatorStore)
        val generatedId = upperRandomId.replace((separatorStore[0] as String).intern(), "") + "_MEPAnalytics"

        val lastStore = arrayOfNulls<Any>(1)
        decodeString(null, 126 - MotionEvent.axisFromString(""), null, "", lastStore)
        val lastDecodedValue = (lastStore[0] as String).intern()

        // Positional order must match the EnvironmentConfiguration constructor: the eight copied
        // fields, the five decoded values and the generated id, with cryptoClientId given by name.
        val result = EnvironmentConfiguration(
            baseUrl,
            appVersion,
            vAppId,
            externalAppId,
            packageName,
            sbox,
            keyAgreementJson,
            keyAuthenticityJson,
            firstDecodedValue,
            secondDecodedValue,
            thirdDecodedValue,
            fourthDecodedValue,
            fifthDecodedValue,
            generatedId,
            cryptoClientId = lastDecodedValue,
        )
        // With stateFour at 115 this gives (115+17)%128 = 4, which is even, so the division is
        // skipped; buildConfiguration then overwrites stateThree.
        stateThree = (stateFour + 17) % 128
        if (stateThree % 2 != 0) 63 / 0
        return result
    }

    // Decodes one obfuscated string into stringStore[0]; the byte, char or int source is picked by the path flags.
    private fun decodeString(
        encodedData: IntArray?,
        charOffset: Int,
        passwordChars: String?,
        passwordBytes: String?,
        stringStore: Array<Any?>,
    ) {
        // On the first call after load, stateOne becomes (1+25)%128 = 26; a non-null passwordBytes
        // then sets stateTwo to 69, which is odd, so encoding proceeds and stateOne becomes 104.
        stateOne = (stateTwo + 25) % 128
        val passwordByteArray = passwordBytes?.let {
            stateTwo = (stateOne + 43) % 128
            // When stateTwo is even, the string is encoded and then NullPointerException ends the
            // decoding.
            if (stateTwo % 2 == 0) {
                it.toByteArray(Charsets.ISO_8859_1)
                throw NullPointerException()
            }
            val bytes = it.toByteArray(Charsets.ISO_8859_1)
            stateOne = (stateTwo + 35) % 128
            bytes
        }
        // Every caller here passes null, so passwordCharArray stays null and stateTwo is left
        // unchanged.
        val passwordCharArray = passwordChars?.let {
            stateTwo = (stateOne + 117) % 128
            it.toCharArray()
        }
        // The cursor's index and length drive each loop below; on the byte and char paths
        // advanceCursor, not this code, moves the index forward.
        val loopUntil: IndexCursor = IndexCursor()
        var expandedPassword: CharArray = StringDecoder.keyChars

        // keyChars has a non-null type, so this check always passes; each key char is remapped
        // through keyOneConfirm, and both parity branches build the same array.
        if (expandedPassword != null) {
            stateOne = (stateTwo + 63) % 128
            expandedPassword =
                if (stateOne % 2 != 0) {
                    CharArray(expandedPassword.size) { index ->
                        keyOneConfirm(expandedPassword[index].code)
                    }
                } else {
                    CharArray(expandedPassword.size) { index ->
                        keyOneConfirm(expandedPassword[index].code)
                    }
                }
        }
        val basePass = seedTotal(seed)

        // Both path flags start true and nothing shown clears them, so the byte path runs and
        // returns; the char and int paths are reached only if the flags change.
        if (useBytePath) {
            loopUntil.length = passwordByteArray!!.size
            val stringBuffer = CharArray(loopUntil.length)
            loopUntil.index = 0

            // Reads the bytes from the end: output position i takes byte size-1-i, adds
            // charOffset, uses the sum to index the remapped key table and subtracts basePass;
            // with three bytes, position 0 reads byte 2.
            while (loopUntil.index < loopUntil.length) {
                stringBuffer.set(
                    loopUntil.index,
                    (expandedPassword!![charOffset + passwordByteArray[passwordByteArray.size - 1 - loopUntil.index].toInt()].code - basePass).toChar(),
                )
                // The lambda runs only on a cache miss, supplying the class from which
                // advanceCursor's Method is first resolved.
                advanceCursor(loopUntil) {
                    ReflectionCache.loadClass(
                        94 - Color.red(0),
                        (46449 - (ViewConfiguration.getTouchSlop() shr 8)).toChar(),
                        47 - View.resolveSize(0, 0),
                    )
                }
            }
            stringStore[0] = stringBuffer.concatToString()
            return
        }

        // Parity of stateTwo, recomputed before each character, picks the form used for that
        // character.
        if (useCharPath) {
            stateTwo = (stateOne + 51) % 128
            loopUntil.length = passwordCharArray!!.size
            val stringBuffer = CharArray(loopUntil.length)
            loopUntil.index = 0

            while (loopUntil.index < loopUntil.length) {
                stateTwo = (stateOne + 117) % 128
                // The even form uses the first char modulo charOffset as the index and shifts
                // right by basePass; the odd form reads chars from the end like the byte path.
                if (stateTwo % 2 == 0) {
                    stringBuffer.set(
                        loopUntil.index,
                        (expandedPassword!![passwordCharArray.get(0).code % charOffset].code shr basePass).toChar(),
                    )
                    advanceCursor(loopUntil) {
                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                        ReflectionCache.loadClass(
                            95 - zoomControlsTimeout.compareTo(0L),
                            (46449 - Color.alpha(0)).toChar(),
                            47 - (KeyEvent.getMaxKeyCode() shr 16),
                        )
                    }
                } else {
                    stringBuffer.set(
                        loopUntil.index,
                        (expandedPassword!![passwordCharArray.get(passwordCharArray.size - 1 - loopUntil.index).code - charOffset].code - basePass).toChar(),
                    )
                    advanceCursor(loopUntil) {
                        val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                        ReflectionCache.loadClass(
                            ExpandableListView.getPackedPositionType(0L) + 94,
                            (elapsedCpuTime.compareTo(0L) + 46448).toChar(),
                            47 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                        )
                    }
                }
            }
            stringStore[0] = stringBuffer.concatToString()
            return
        }

        // Reached only when both flags are false; each int, read from the end, minus charOffset
        // indexes the key table, and the index is stepped directly rather than through
        // advanceCursor.
        loopUntil.length = encodedData!!.size
        val stringBuffer = CharArray(loopUntil.length)
        loopUntil.index = 0

        while (loopUntil.index < loopUntil.length) {
            stateTwo = (stateOne + 91) % 128
            stringBuffer.set(
                loopUntil.index,
                (expandedPassword!![encodedData.get(encodedData.size - 1 - loopUntil.index) - charOffset].code - basePass).toChar(),
            )
            loopUntil.index++
        }
        stringStore[0] = stringBuffer.concatToString()
    }

    // Maps one key character through a cached reflective call.
    private fun keyOneConfirm(value: Int): Char {
        // The Method is resolved once under its cache key and reused afterward; an exception
        // raised inside the invoked method arrives wrapped, so its cause is rethrown instead of
        // the wrapper.
        try {
            val args = arrayOf<Any?>(value)
            val cache = ReflectionCache.cache
            var method = cache[-1718008995]
            if (method == null) {
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                method = (ReflectionCache.loadClass(
                    141 - (KeyEvent.getMaxKeyCode() shr 16),
                    (zoomControlsTimeout.compareTo(0L) - 1).toChar(),
                    complexToFraction.compareTo(0.0f) + 43,
                ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                cache[-1718008995] = method
            }
            // The reflected method is static, so it is invoked with a null receiver and its result
            // is cast to Char.
            return (method as Method).invoke(null, *args) as Char
        } catch (e: Throwable) {
            val cause = e.cause
            if (cause != null) {
                throw cause
            }
            throw e
        }
    }

    // Maps the seed through a cached reflective call whose method name is decoded from encodedBytes.
    private fun seedTotal(value: Int): Int {
        try {
            val args = arrayOf<Any?>(value)
            val cache = ReflectionCache.cache
            var method = cache[-1487268428]
            if (method == null) {
                // The owner class is loaded only on a cache miss, so later calls skip both the
                // class load and the name decoding.
                val owner = ReflectionCache.loadClass(
                    Color.red(0) + 1359,
                    (View.MeasureSpec.getMode(0) + 57765).toChar(),
                    47 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                ) as Class<*>
                // decodeSegment receives encodedBytes[1] as both start offset and length, and one
                // less as skip.
                val nameByte = encodedBytes[1]
                val nameStore = arrayOfNulls<Any>(1)
                decodeSegment((nameByte - 1).toByte(), nameByte, nameByte, nameStore)
                method = owner.getMethod(nameStore[0] as String, Int::class.javaPrimitiveType)
                cache[-1487268428] = method
            }
            // Static call with a null receiver; the boxed result is cast to Int and becomes
            // basePass in decodeString.
            return (method as Method).invoke(null, *args) as Int
        } catch (e: Throwable) {
            val cause = e.cause
            if (cause != null) {
                throw cause
            }
            throw e
        }
    }

    // Moves the cursor on through a cached reflective call.
    private fun advanceCursor(cursor: IndexCursor, loadOwner: () -> Any?) {
        try {
            // The same cursor is passed as both arguments, so the invoked method reads and updates
            // one object.
            val args = arrayOf<Any?>(cursor, cursor)
            val cache = ReflectionCache.cache
            var method = cache[1426998958]
            if (method == null) {
                method = (loadOwner() as Class<*>).getMethod("", Any::class.java, Any::class.java)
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

    /**
     * Builds a string as a running sum: the first byte is startOffset*4+108, and each later byte
     * adds the next encodedBytes entry from index skip+5 onward. The result holds 1 - length*4
     * bytes, so a length of -1 yields five; for example, a startOffset of 2 gives a first byte of
     * 116.
     */
    private fun decodeSegment(
        skip: Byte,
        startOffset: Byte,
        length: Byte,
        stringStore: Array<Any?>,
    ) {
        var index = skip + 4
        var value = startOffset * 4 + 108
        val byteLen = length * 4
        val bytes = encodedBytes
        val result = ByteArray(1 - byteLen)
        val lastIndex = 0 - byteLen
        var resultIndex = -1

        // encodedBytes has a non-null type, so this adjustment never runs.
        if (bytes == null) {
            value += lastIndex
        }
        // The loop stops once resultIndex reaches -(length*4), which is the last slot of result.
        while (true) {
            resultIndex++
            result[resultIndex] = value.toByte()
            index++
            if (resultIndex == lastIndex) {
                // Each byte becomes one char with a zero high byte.
                stringStore[0] = String(result, Charsets.ISO_8859_1)
                return
            }
            value += bytes[index]
        }
    }
}
