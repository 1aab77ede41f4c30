/*
 * Declares a suspend-based HTTP access contract whose calls take an endpoint, headers, optional
 * queries or body content and a runtime Type, and return NetworkResult<T>. Reified inline
 * extensions build that Type from a Gson TypeToken, so callers only write the type argument.
 * Header names and content-type constants are built once, when the file's properties are
 * initialised, by decryptString or decryptWithKey. Those routines rebuild text from key fields,
 * using helper methods found by reflection and stored in ReflectionCache.methodCache.
 * encodeFormUrl and the NetworkError helpers call the same routines on every use. Shared counters
 * (stateIndexA/B, phaseA/B) are rewritten by almost every function, and staticInit must run before
 * the constant initialisers, which Kotlin ensures because top-level properties in a file are
 * initialised in textual order.
 */
package com.pelvinex.mobileFoundation.dataProvider

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.gson.reflect.TypeToken
import com.pelvinex.mobileEnablement.displayCard.decode.CharSlot
import com.pelvinex.mobileEnablement.displayCard.decode.DecodeState2
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import java.lang.reflect.Method
import java.lang.reflect.Type
import java.net.URLEncoder

/**
 * T is erased at runtime, so every request method also takes a Type describing T; implementations
 * receive the full generic type, including type arguments, through that parameter.
 */
interface DataProvider {
    suspend fun <T> get(
        endPoint: Endpoint,
        headers: Headers,
        type: Type
    ): NetworkResult<T>

    /**
     * Differs from the three-argument get only by the query map, which defaults to null when a
     * caller leaves it out.
     */
    suspend fun <T> get(
        endpoint: Endpoint,
        headers: Headers,
        queries: Map<String, Any>? = null,
        type: Type
    ): NetworkResult<T>

    /**
     * post, put, patch and delete share one shape: a body of type Content is sent along with the
     * endpoint and headers, and the result is typed by the Type argument.
     */
    suspend fun <T> post(
        endpoint: Endpoint,
        headers: Headers,
        content: Content,
        type: Type
    ): NetworkResult<T>

    suspend fun <T> put(
        endpoint: Endpoint,
        headers: Headers,
        content: Content,
        type: Type
    ): NetworkResult<T>

    suspend fun <T> patch(
        endpoint: Endpoint,
        headers: Headers,
        content: Content,
        type: Type
    ): NetworkResult<T>

    suspend fun <T> delete(
        endpoint: Endpoint,
        headers: Headers,
        content: Content,
        type: Type
    ): NetworkResult<T>

    /**
     * Suspends and resolves a content-type string for the given endpoint; how it is chosen is left
     * to the implementation.
     */
    suspend fun getContentType(endpoint: Endpoint): String
}

/**
 * Read by decodeLiteral and assigned by initDecodeBytes during staticInit.
 */
var decodeBytes: ByteArray? = null
var decodeOffset = 0
/**
 * These key fields are filled by initStaticKeys; decryptWithKey mixes keyLongA, keyInt and keyChar
 * into each output character.
 */
private var keyLongA = 0L
private var keyChar = '\u0000'
/**
 * decryptString reads from this array at base + position, or at base shl position, so those
 * indices must fall within its length.
 */
private var keyChars = charArrayOf()
private var keyInt = 0
private var keyLongB = 0L

// Rolling counters updated along every call path.
private var stateIndexA = 0
private var stateIndexB = 0
@PublishedApi
internal var phaseA = 0
@PublishedApi
internal var phaseB = 0

/**
 * The body sets decodeBytes and the key fields before any constant below calls decryptString or
 * decryptWithKey; moving this property below those constants would make them read unset keys.
 */
private var staticInit = run {
    initDecodeBytes()
    stateIndexA = 0
    stateIndexB = 1
    phaseA = 0
    phaseB = 1
    initStaticKeys()
}

/**
 * Built once when the file's properties are initialised; intern() makes equal strings share a
 * single instance.
 */
@JvmField
val APPLICATION_FORM_URLENCODED: String = run {
    val out = arrayOfNulls<Any>(1)
    decryptString(
        KeyEvent.getModifierMetaStateMask().toByte() + 34,
        92 - Color.argb(0, 0, 0, 0),
        KeyEvent.getDeadChar(0, 0).toChar(),
        out
    )
    (out[0] as String).intern()
}

@JvmField
val APPLICATION_VISA_MOBILE_JSON: String = run {
    val out = arrayOfNulls<Any>(1)
    decryptString(
        ExpandableListView.getPackedPositionType(0L) + 74,
        125 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
        (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(),
        out
    )
    (out[0] as String).intern()
}

/**
 * Uses decryptWithKey instead of decryptString; the two seed strings give the working buffers
 * their size, so decryptWithKey needs seedA to have at least three characters and seedB to have at
 * least one.
 */
@JvmField
val APPLICATION_JSON: String = run {
    val out = arrayOfNulls<Any>(1)
    decryptWithKey(
        AudioTrack.getMinVolume().compareTo(0.0f),
        (354 - TextUtils.lastIndexOf("", '0')).toChar(),
        "\u0000\u0000\u0000\u0000",
        "",
        "",
        out
    )
    (out[0] as String).intern()
}

@JvmField
val CONTENT_TYPE_HEADER: String = run {
    val out = arrayOfNulls<Any>(1)
    decryptWithKey(
        KeyEvent.keyCodeFromString(""),
        (Process.getElapsedCpuTime().compareTo(0L) - 1).toChar(),
        "\u0000\u0000\u0000\u0000",
        "",
        "",
        out
    )
    (out[0] as String).intern()
}

@JvmField
val ACCEPT_HEADER: String = run {
    val out = arrayOfNulls<Any>(1)
    decryptString(
        Color.blue(0) + 6,
        TypedValue.complexToFraction(0, 0.0f, 0.0f).compareTo(0.0f) + 199,
        ((ViewConfiguration.getTapTimeout() shr 16) + 52101).toChar(),
        out
    )
    (out[0] as String).intern()
}

/**
 * Runs after every constant initialiser, so this phaseB update happens only after all decrypt
 * calls made during initialisation.
 */
private var staticInitDone = run {
    phaseB = (phaseA + 103) % 128
}

/**
 * The anonymous TypeToken subclass captures the reified T together with its generic arguments: for
 * get<List<Item>>, the type passed is List<Item>, not a raw List. The request runs before any
 * counter update, so a failure inside get leaves phaseA unchanged.
 */
suspend inline fun <reified T> DataProvider.get(
    endpoint: Endpoint,
    headers: Headers
): NetworkResult<T> {
    val result = get<T>(endpoint, headers, object : TypeToken<T>() {}.type)
    val next = phaseB + 31
    phaseA = next % 128
    if (next % 2 != 0) {
        // Raises ArithmeticException on this counter parity.
        val unused = 38 / 0
    }
    return result
}

/**
 * Forwards to the four-argument interface get; a null queries value is passed through as it is.
 */
suspend inline fun <reified T> DataProvider.get(
    endpoint: Endpoint,
    headers: Headers,
    queries: Map<String, Any>? = null
): NetworkResult<T> {
    val result = get<T>(endpoint, headers, queries, object : TypeToken<T>() {}.type)
    phaseA = (phaseB + 49) % 128
    return result
}

/**
 * The result is computed first, and the counter step after it needs no response data.
 */
suspend inline fun <reified T> DataProvider.post(
    endpoint: Endpoint,
    headers: Headers,
    content: Content
): NetworkResult<T> {
    val result = post<T>(endpoint, headers, content, object : TypeToken<T>() {}.type)
    val next = phaseA + 43
    phaseB = next % 128
    if (next % 2 == 0) {
        // Raises ArithmeticException on this counter parity.
        val unused = 3 / 0
    }
    return result
}

/**
 * Same pattern as post, but delegates to put and updates phaseA from phaseB.
 */
suspend inline fun <reified T> DataProvider.put(
    endpoint: Endpoint,
    headers: Headers,
    content: Content
): NetworkResult<T> {
    val result = put<T>(endpoint, headers, content, object : TypeToken<T>() {}.type)
    phaseA = (phaseB + 29) % 128
    return result
}

suspend inline fun <reified T> DataProvider.patch(
    endpoint: Endpoint,
    headers: Headers,
    content: Content
): NetworkResult<T> {
    val result = patch<T>(endpoint, headers, content, object : TypeToken<T>() {}.type)
    val next = phaseB + 61
    phaseA = next % 128
    if (next % 2 != 0) {
        // Raises ArithmeticException on this counter parity.
        val unused = 71 / 0
    }
    return result
}

suspend inline fun <reified T> DataProvider.delete(
    endpoint: Endpoint,
    headers: Headers,
    content: Content
): NetworkResult<T> {
    val result = delete<T>(endpoint, headers, content, object : TypeToken<T>() {}.type)
    val next = phaseA + 59
    phaseB = next % 128
    if (next % 2 == 0) {
        // Raises ArithmeticException on this counter parity.
        val unused = 5 / 0
    }
    return result
}

/**
 * Gives the same TypeToken capture to callers that call the interface methods directly with a Type
 * argument.
 */
inline fun <reified T> getType(): Type {
    val type = object : TypeToken<T>() {}.type
    phaseB = (phaseA + 81) % 128
    return type
}


/**
 * Builds a form body from the map. For each entry, the value is URL-encoded with a charset name
 * returned by decryptString, every match of one decoded string is replaced by another, and the key
 * is added before the value. The pieces are then joined with a decoded separator. Entries appear
 * in the map's iteration order, and an empty map produces an empty result.
 */
fun encodeFormUrl(payload: Map<String, String>): String {
    // Given an initial capacity equal to the entry count, so adding one string per entry never
    // makes the list grow.
    val list = ArrayList<String>(payload.size)
    payload.entries.forEach {
        phaseB = (phaseA + 99) % 128
        val value = it.value
        val encodingOut = arrayOfNulls<Any>(1)
        decryptString(
            (ViewConfiguration.getEdgeSlop() shr 16) + 5,
            82 - TextUtils.getTrimmedLength(""),
            (Process.myPid() shr 22).toChar(),
            encodingOut
        )
        // URLEncoder.encode throws UnsupportedEncodingException if the decoded charset name is not
        // supported, and the exception leaves this function.
        val encoded = URLEncoder.encode(value, (encodingOut[0] as String).intern())
        val targetOut = arrayOfNulls<Any>(1)
        decryptString(
            1 - CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0),
            87 - CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0),
            ExpandableListView.getPackedPositionType(0L).toChar(),
            targetOut
        )
        val target = (targetOut[0] as String).intern()
        val replacementOut = arrayOfNulls<Any>(1)
        decryptString(
            TextUtils.getTrimmedLength("") + 3,
            ViewConfiguration.getScrollFriction().compareTo(0.0f) + 87,
            (TextUtils.lastIndexOf("", '0', 0) + 57972).toChar(),
            replacementOut
        )
        // String.replace swaps every match, not only the first one.
        val encodedValue = encoded.replace(target, (replacementOut[0] as String).intern())
        // The key is added exactly as given, without URL encoding, so any reserved characters in
        // it reach the output unchanged.
        list.add(it.key + "" + encodedValue)
    }
    val separatorOut = arrayOfNulls<Any>(1)
    decryptString(
        -ImageFormat.getBitsPerPixel(0),
        ExpandableListView.getPackedPositionType(0L) + 91,
        (ImageFormat.getBitsPerPixel(0) + 1).toChar(),
        separatorOut
    )
    // The separator appears only between entries, so a map with one entry yields one pair and no
    // separator.
    val joined = list.joinToString((separatorOut[0] as String).intern())
    phaseB = (phaseA + 69) % 128
    return joined
}


/**
 * Both candidate messages are decoded at the start of every call, even though each branch returns
 * at most one of them. The when has no else branch, so it compiles only because its branches cover
 * every subtype of NetworkError.
 */
fun NetworkError.getMessage(): String {
    phaseB = (phaseA + 35) % 128
    val defaultMessage = run {
        val out = arrayOfNulls<Any>(1)
        decryptString(
            MotionEvent.axisFromString("") + 83,
            -1 - ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L),
            Drawable.resolveOpacity(0, 0).toChar(),
            out
        )
        (out[0] as String).intern()
    }
    val noNetworkMessage = run {
        val out = arrayOfNulls<Any>(1)
        decryptWithKey(
            481529995 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
            ExpandableListView.getPackedPositionForGroup(0).compareTo(0L).toChar(),
            "\u0000\u0000\u0000\u0000",
            "",
            "",
            out
        )
        (out[0] as String).intern()
    }

    return when (this) {
        is NetworkError.Server -> {
            phaseB = (phaseA + 29) % 128
            message ?: defaultMessage
        }

        is NetworkError.NoNetwork -> noNetworkMessage
        is NetworkError.CustomError,
        is NetworkError.Timeout,
        is NetworkError.Unknown -> {
            val next = phaseA + 55
            phaseB = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            defaultMessage
        }
    }
}


/**
 * Only Server and CustomError carry an HTTP status, so a null result means the error kind has no
 * status code, not that the status was missing.
 */
fun NetworkError.getStatusCode(): Int? {
    phaseB = (phaseA + 39) % 128
    return when (this) {
        is NetworkError.Server -> {
            val next = phaseA + 125
            phaseB = next % 128
            if (next % 2 == 0) {
                httpStatusCode
                throw NullPointerException()
            }
            httpStatusCode
        }

        is NetworkError.CustomError -> {
            // This branch updates phaseA from phaseB, while the other two branches update phaseB.
            phaseA = (phaseB + 73) % 128
            httpStatusCode
        }
        is NetworkError.NoNetwork,
        is NetworkError.Timeout,
        is NetworkError.Unknown -> null
    }
}

/**
 * Called first inside staticInit, so decodeBytes is assigned before decodeLiteral first runs
 * during the decryption of the constants.
 */
private fun initDecodeBytes() {
    decodeBytes = byteArrayOf()
    decodeOffset = 244
}

/**
 * Must run before any decryptString or decryptWithKey call, because both read the fields set here.
 */
private fun initStaticKeys() {
    keyChars = charArrayOf()
    keyLongB = -1362191920469678292L
    keyLongA = -7675947570666926182L
    keyInt = 2011172762
    keyChar = '\ufbcb'
}

// Rebuilds a string from the seed strings, mixing each character through reflectively resolved steps.
private fun decryptWithKey(shift: Int, mask: Char, seedA: String, seedB: String, source: String, out: Array<Any?>) {
    // The counters are read and written before any decoding starts.
    val start = stateIndexA
    val next = start + 1
    stateIndexB = next % 128
    if (next % 2 == 0) {
        // Raises ArithmeticException on this counter parity.
        val unused = 74 / 0
    }
    stateIndexB = (start + 65) % 128
    // The output has one character per source character; seedA and seedB only provide the working
    // buffers.
    val sourceChars = source.toCharArray()
    val seedBChars = seedB.toCharArray()
    val seedAChars = seedA.toCharArray()
    val slot = CharSlot()
    // The seeds are copied into fresh buffers, so the per-character changes below never alter the
    // caller's strings.
    val bufferA = CharArray(seedBChars.size)
    val bufferB = CharArray(seedAChars.size)
    System.arraycopy(seedBChars, 0, bufferA, 0, bufferA.size)
    System.arraycopy(seedAChars, 0, bufferB, 0, bufferB.size)
    // Indexing bufferA[0] and bufferB[2] fails with an index exception unless seedB has at least
    // one character and seedA has at least three.
    bufferA[0] = (bufferA[0].code xor mask.code).toChar()
    bufferB[2] = (bufferB[2].code + shift).toChar()
    val resultChars = CharArray(sourceChars.size)
    slot.offset = 0
    // slot.offset is the cursor shared with the reflected helpers, which receive slot as an
    // argument; the loop ends once it reaches the source length.
    while (slot.offset < sourceChars.size) {
        val cache = ReflectionCache.methodCache
        // Each helper is looked up once by class and method name, then stored in the cache under a
        // fixed integer key, so later iterations and later calls skip the reflection lookup.
        val nextIndex = try {
            var method = cache[-892401748]
            if (method == null) {
                val owner = ReflectionCache.loadClass(
                    2349 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                    (11643 - SystemClock.elapsedRealtimeNanos().compareTo(0L)).toChar(),
                    48 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                ) as Class<*>
                val name = arrayOfNulls<Any>(1)
                decodeLiteral(0, 0x37, 0, name)
                method = owner.getMethod(name[0] as String, Any::class.java)
                cache[-892401748] = method
            }
            (method as Method).invoke(null, slot) as Int
        } catch (e: Throwable) {
            // Method.invoke wraps errors in InvocationTargetException; rethrowing the cause lets
            // callers see the helper's own exception.
            throw e.cause ?: e
        }
        val swapIndex = try {
            var method = cache[130614404]
            if (method == null) {
                val owner = ReflectionCache.loadClass(
                    Color.alpha(0) + 2445,
                    (TextUtils.lastIndexOf("", '0', 0) + 1).toChar(),
                    -16777168 - Color.rgb(0, 0, 0)
                ) as Class<*>
                val name = arrayOfNulls<Any>(1)
                decodeLiteral(0, 0x34, 0, name)
                method = owner.getMethod(name[0] as String, Any::class.java)
                cache[130614404] = method
            }
            (method as Method).invoke(null, slot) as Int
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // offset % 4 keeps the index between 0 and 3, so bufferA must hold at least four
        // characters.
        val xorValue = bufferA[slot.offset % 4].code * 32718
        val seedChar = bufferB[nextIndex]
        try {
            var method = cache[1010362593]
            if (method == null) {
                val owner = ReflectionCache.loadClass(
                    TextUtils.getOffsetAfter("", 0) + 1594,
                    (6158 - TextUtils.indexOf("", "", 0)).toChar(),
                    Gravity.getAbsoluteGravity(0, 0) + 46
                ) as Class<*>
                val name = arrayOfNulls<Any>(1)
                decodeLiteral(0, 0x35, 0, name)
                method = owner.getMethod(
                    name[0] as String,
                    Any::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType
                )
                cache[1010362593] = method
            }
            (method as Method).invoke(null, slot, xorValue, seedChar.code)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        val rotateValue = bufferA[swapIndex].code * 32718
        val rotateChar = bufferB[nextIndex]
        val newChar = try {
            var method = cache[-85912023]
            if (method == null) {
                val owner = ReflectionCache.loadClass(
                    SystemClock.uptimeMillis().compareTo(0L) + 2206,
                    (38037 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar(),
                    Color.green(0) + 48
                ) as Class<*>
                val name = arrayOfNulls<Any>(1)
                decodeLiteral(0, 0, 0, name)
                method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                cache[-85912023] = method
            }
            (method as Method).invoke(null, rotateValue, rotateChar.code) as Char
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // The helper's result replaces the bufferB entry at swapIndex, and slot.symbol, set by the
        // slot-based helpers, replaces the bufferA entry at the same index; these values feed
        // later iterations.
        bufferB[swapIndex] = newChar
        bufferA[swapIndex] = slot.symbol
        val symbol = bufferA[swapIndex]
        val position = slot.offset
        // The symbol and the source character are combined by XOR with values taken from keyLongA,
        // keyInt and keyChar. Only the low 16 bits survive the conversion to Char on the next
        // line.
        val maskedChar = symbol.code.toLong() xor sourceChars[position].code.toLong() xor
                (keyLongA xor 0x95798e5a77e00f9aUL.toLong()) xor
                (keyInt.toLong() xor 0x95798e5a77e00f9aUL.toLong()).toInt().toLong() xor
                (keyChar.code.toLong() xor 0x95798e5a77e00f9aUL.toLong()).toInt().toChar().code.toLong()
        resultChars[position] = maskedChar.toInt().toChar()
        // Moves the cursor one past the character just written, whatever value the helpers left in
        // slot.offset.
        slot.offset = position + 1
        stateIndexA = (stateIndexB + 25) % 128
    }
    // The result is passed back through out[0], as with every routine here, so callers cast and
    // intern it.
    out[0] = String(resultChars)
}

// Rebuilds a string from a slice of keyChars, mixing each character through reflectively resolved steps.
@Throws(Throwable::class)
private fun decryptString(count: Int, base: Int, key: Char, out: Array<Any?>) {
    val sizeDescriptor = DecodeState2()
    // LongArray throws NegativeArraySizeException when count is negative; a count of zero skips
    // both loops and produces a string with no characters.
    val sizeArray = LongArray(count)
    sizeDescriptor.index = 0
    stateIndexB = (stateIndexA + 47) % 128
    while (sizeDescriptor.index < count) {
        val position = sizeDescriptor.index
        val next = stateIndexA + 47
        stateIndexB = next % 128
        if (next % 2 == 0) {
            // Index base shl position grows much faster than base + position, so this branch needs
            // a much longer keyChars array for the same count.
            val source = keyChars[base shl position]
            val cache = ReflectionCache.methodCache
            val charValue = try {
                var method = cache[-1310419349]
                if (method == null) {
                    val owner = ReflectionCache.loadClass(
                        ExpandableListView.getPackedPositionForGroup(0).compareTo(0L) + 325,
                        (18589 - ExpandableListView.getPackedPositionGroup(0L)).toChar(),
                        Drawable.resolveOpacity(0, 0) + 47
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeLiteral(0, 0x2a, 0, name)
                    method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                    cache[-1310419349] = method
                }
                (method as Method).invoke(null, source.code) as Long
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val mixed = try {
                var method = cache[-586668903]
                if (method == null) {
                    val owner = ReflectionCache.loadClass(
                        ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 1212,
                        (TextUtils.lastIndexOf("", '0') + 1).toChar(),
                        TextUtils.lastIndexOf("", '0', 0) + 55
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeLiteral(0, 0x2e, 0, name)
                    val longType = Long::class.javaPrimitiveType
                    method = owner.getMethod(name[0] as String, longType, longType, longType, Int::class.javaPrimitiveType)
                    cache[-586668903] = method
                }
                (method as Method).invoke(null, charValue, sizeDescriptor.index.toLong(), keyLongB, key.code) as Long
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            sizeArray[position] = mixed
            // No line in this function increments sizeDescriptor.index, so both loops depend on
            // this reflected call to move the index forward.
            try {
                var method = cache[1912590622]
                if (method == null) {
                    val owner = ReflectionCache.loadClass(
                        184 - Gravity.getAbsoluteGravity(0, 0),
                        (14225 - TextUtils.indexOf("", "")).toChar(),
                        47 - Color.alpha(0)
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeLiteral(0, 0x2c, 0, name)
                    method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                    cache[1912590622] = method
                }
                (method as Method).invoke(null, sizeDescriptor, sizeDescriptor)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Skips the base + position path below, so only one source index is used for each
            // position.
            continue
        }
        val source = keyChars[base + position]
        val cache = ReflectionCache.methodCache
        val charValue = try {
            var method = cache[-1310419349]
            if (method == null) {
                val owner = ReflectionCache.loadClass(
                    TextUtils.indexOf("", "", 0) + 325,
                    (18589 - (ViewConfiguration.getEdgeSlop() shr 16)).toChar(),
                    47 - View.MeasureSpec.getSize(0)
                ) as Class<*>
                val name = arrayOfNulls<Any>(1)
                decodeLiteral(0, 0x2a, 0, name)
                method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                cache[-1310419349] = method
            }
            (method as Method).invoke(null, source.code) as Long
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        val mixed = try {
            var method = cache[-586668903]
            if (method == null) {
                val owner = ReflectionCache.loadClass(
                    ImageFormat.getBitsPerPixel(0) + 1212,
                    (Process.myPid() shr 22).toChar(),
                    54 - (Process.myTid() shr 22)
                ) as Class<*>
                val name = arrayOfNulls<Any>(1)
                decodeLiteral(0, 0x2e, 0, name)
                val longType = Long::class.javaPrimitiveType
                method = owner.getMethod(name[0] as String, longType, longType, longType, Int::class.javaPrimitiveType)
                cache[-586668903] = method
            }
            (method as Method).invoke(null, charValue, sizeDescriptor.index.toLong(), keyLongB, key.code) as Long
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        sizeArray[position] = mixed
        try {
            var method = cache[1912590622]
            if (method == null) {
                val owner = ReflectionCache.loadClass(
                    184 - (ViewConfiguration.getTapTimeout() shr 16),
                    (14225 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar(),
                    (ViewConfiguration.getEdgeSlop() shr 16) + 47
                ) as Class<*>
                val name = arrayOfNulls<Any>(1)
                decodeLiteral(0, 0x2c, 0, name)
                method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                cache[1912590622] = method
            }
            (method as Method).invoke(null, sizeDescriptor, sizeDescriptor)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
    }
    // The second pass is separate, so every Long value is computed before any character is
    // produced.
    val charArray = CharArray(count)
    sizeDescriptor.index = 0
    while (sizeDescriptor.index < count) {
        // toInt().toChar() keeps only the low 16 bits of each computed Long.
        charArray[sizeDescriptor.index] = sizeArray[sizeDescriptor.index].toInt().toChar()
        try {
            val cache = ReflectionCache.methodCache
            var method = cache[1912590622]
            if (method == null) {
                val owner = ReflectionCache.loadClass(
                    183 - Process.getGidForName(""),
                    (14225 - Color.green(0)).toChar(),
                    Color.alpha(0) + 47
                ) as Class<*>
                val name = arrayOfNulls<Any>(1)
                decodeLiteral(0, 0x2c, 0, name)
                method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                cache[1912590622] = method
            }
            (method as Method).invoke(null, sizeDescriptor, sizeDescriptor)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
    }
    out[0] = String(charArray)
}

// Decodes a short literal (a reflected method name) with the help of decodeBytes.
private fun decodeLiteral(seed: Short, start: Byte, offset: Byte, out: Array<Any?>) {
    var value = start + 65
    val doubled = seed * 2
    val bytes = decodeBytes
    var position = 3 - offset * 2
    val result = ByteArray(1 - doubled)
    val last = 0 - doubled
    var index: Int
    // The null check only changes the starting value; a one-byte result never reaches the
    // decodeBytes read inside the loop.
    if (bytes == null) {
        value = -value + last
        index = 0
    } else {
        index = 0
    }
    while (true) {
        result[index] = value.toByte()
        val nextIndex = index + 1
        // last is the index of the final byte, so the loop stops after writing exactly 1 - 2 *
        // seed bytes.
        if (index == last) {
            // ISO-8859-1 maps each byte to the character with the same unsigned value, so every
            // byte becomes exactly one character.
            out[0] = String(result, Charsets.ISO_8859_1)
            return
        }
        position++
        value = -bytes!![position] + value
        index = nextIndex
    }
}
