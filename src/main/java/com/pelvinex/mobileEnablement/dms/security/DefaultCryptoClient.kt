/*
 * These extension functions send responses and requests through a crypto client from
 * CryptoRegistry. Some use the default client and some use the one chosen by
 * environmentConfig.cryptoClientId. Decoding deserializes the encryptedData of a Success result
 * into the target type, rebuilds SuccessEmpty with its status code and headers, and forwards
 * Failure errors unchanged. The request helpers build the auth header, the software statement
 * claimset, header sets and encrypted bodies. All functions share top-level counters that are
 * rewritten modulo 128, and several throw NullPointerException depending on a counter's parity, so
 * a call's outcome can depend on earlier calls. decodeString supplies the header name used by both
 * header builders, and buildString supplies a method name to decodeString.
 */
package com.pelvinex.mobileEnablement.dms.security

import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration

import com.google.gson.reflect.TypeToken
import com.pelvinex.mobileEnablement.displayCard.data.CryptoRegistry
import com.pelvinex.mobileEnablement.displayCard.decode.IndexCursor
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.dms.model.BaseEncARMDataModel
import com.pelvinex.mobileEnablement.dms.model.BaseEncDataModel
import com.pelvinex.mobileEnablement.dms.model.SoftwareStatementClaimset
import com.pelvinex.mobileEnablement.dms.model.TenancyContext
import com.pelvinex.mobileEnablement.dms.model.Ueba
import com.pelvinex.mobileEnablement.dms.model.UebaSource
import com.pelvinex.mobileEnablement.service.BaseService
import com.pelvinex.mobileFoundation.dataProvider.Content
import com.pelvinex.mobileFoundation.dataProvider.Headers
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult

import java.lang.reflect.Method

const val payloadSize = 245

// Rolling counters updated on every call.
@PublishedApi
internal var cycleIndex = 0
/**
 * Byte source that buildString reads its successive deltas from, starting at its computed
 * dataIndex.
 */
var encodedPayload: ByteArray? = byteArrayOf()
/**
 * rotatingIndexA and rotatingIndexB are counters read and written only inside decodeString.
 */
private var rotatingIndexA = 0

/**
 * Chooses decodeString's first branch, which decodes the tag bytes; this branch returns, so the
 * later branches run only when this flag is false.
 */
private var useByteInput = true
private var rotatingIndexB = 1
@PublishedApi
internal var cycleOffset = 1

/**
 * Chooses decodeString's second branch, which decodes encodedString; it is consulted only when
 * useByteInput is false.
 */
private var useCharInput = true

/**
 * Passed through a method resolved by reflection to produce keyValue, which decodeString subtracts
 * from every looked-up char.
 */
private var seedKey = 2065774194
/**
 * Lookup table indexed during decoding; when non-null, each entry is first mapped through a method
 * resolved by reflection into a temporary copy.
 */
private var lookupTable: CharArray? = charArrayOf()
/**
 * Decodes to a plain Class target; for generic targets that need full type information, decrypt
 * with its TypeToken is the counterpart.
 */
fun <T> NetworkResult<BaseEncDataModel>.decode(clazz: Class<T>): NetworkResult<T> {
    // Only cycleIndex is written here, derived from cycleOffset; for example, the initial
    // cycleOffset 1 gives (1 + 121) % 128 = 122.
    cycleIndex = (cycleOffset + 121) % 128
    return when (this) {
        is NetworkResult.Success -> {
            // The default client deserializes encryptedData into clazz, while statusCode and
            // headers are copied unchanged.
            NetworkResult.Success(
                this.statusCode,
                this.headers,
                CryptoRegistry.getClient().fromJson(
                    this.result.encryptedData,
                    clazz,
                ),
            )
        }
        is NetworkResult.SuccessEmpty -> {
            // The result is rebuilt rather than returned because SuccessEmpty<BaseEncDataModel> is
            // not a SuccessEmpty<T>.
            val result = NetworkResult.SuccessEmpty<T>(
                (this as NetworkResult.SuccessEmpty<BaseEncDataModel>).statusCode,
                this.headers,
            )
            cycleIndex = (cycleOffset + 125) % 128
            result
        }
        is NetworkResult.Failure -> {
            NetworkResult.Failure(this.error)
        }
    }
}
/**
 * The function is inline and reified so that object : TypeToken<T>() {} captures the full type T
 * at each call site, including type arguments.
 */
inline fun <reified T> NetworkResult<BaseEncDataModel>.decrypt(): NetworkResult<T> {
    val i = cycleIndex + 63
    cycleOffset = i % 128
    // The call throws before decoding when cycleIndex + 63 is even; for example, the initial
    // cycleIndex 0 gives 63, which is odd, so decoding proceeds.
    if (i % 2 == 0) {
        val z = this is NetworkResult.Success<*>
        throw NullPointerException()
    }
    return when (this) {
        is NetworkResult.Success -> {
            val obj = NetworkResult.Success<T>(
                this.statusCode,
                this.headers,
                CryptoRegistry.getClient().fromJson(
                    this.result.encryptedData,
                    object : TypeToken<T>() {}.type,
                ),
            )
            // A second parity check runs after deserialization, and when it throws, the decoded
            // object is never returned.
            val i2 = cycleIndex + 9
            cycleOffset = i2 % 128
            if (i2 % 2 == 0) {
                throw NullPointerException()
            }
            obj
        }
        is NetworkResult.SuccessEmpty -> {
            val result = NetworkResult.SuccessEmpty<T>(
                (this as NetworkResult.SuccessEmpty<BaseEncDataModel>).statusCode,
                this.headers,
            )
            // On the empty path, cycleOffset is rewritten from cycleIndex without any parity
            // check.
            cycleOffset = (cycleIndex + 33) % 128
            result
        }
        is NetworkResult.Failure -> {
            NetworkResult.Failure(this.error)
        }
    }
}
/**
 * The value returned by the client's buildUrl is used as the header value by both header builders
 * below.
 */
fun BaseService.createAuthHeader(
    requestMethod: String,
    uri: String,
    queryUrl: String = "",
    body: String? = null,
    scopedAccessToken: String? = null,
): String {
    val currentModulo = (cycleOffset + 5) % 128
    cycleIndex = currentModulo

    // With the initial cycleOffset 1, currentModulo is 6, which is even, so the URL is returned;
    // on odd values buildUrl still runs, and then the call throws.
    if (currentModulo % 2 == 0) {
        val build = CryptoRegistry.getClient(environmentConfig.cryptoClientId).buildUrl(requestMethod, uri, queryUrl, body, scopedAccessToken)
        return build
    } else {
        CryptoRegistry.getClient(environmentConfig.cryptoClientId).buildUrl(requestMethod, uri, queryUrl, body, scopedAccessToken)
        throw NullPointerException()
    }
}
/**
 * Builds the claimset from environmentConfig, with the caller's clientId nested in the
 * TenancyContext.
 */
fun BaseService.createSoftwareStatementClaimset(clientId: String? = null): SoftwareStatementClaimset {
    return SoftwareStatementClaimset(
        softwareId = environmentConfig.softwareId,
        softwareVersion = environmentConfig.softwareVersion,
        tenancyContext = TenancyContext(
            productCode = environmentConfig.productCode,
            clientId = clientId,
            appId = environmentConfig.getAppId(),
        ),
        uebas = if (environmentConfig.isDfpSessionIdNotDefined) {
            // This branch runs only when no DFP session id is defined, and it leaves uebas null.
            val i = cycleOffset + 125
            cycleIndex = i % 128

            if (i % 2 != 0) throw NullPointerException()

            null
        } else {
            // Otherwise, uebas holds exactly one THREAT_METRIX entry carrying dfpSessionId.
            listOf(Ueba(UebaSource.THREAT_METRIX, environmentConfig.dfpSessionId))
        },
    ).also {
        // After construction, a parity check on cycleOffset + 27 decides whether the built
        // claimset is returned or a NullPointerException is thrown.
        val m = cycleOffset + 27
        cycleIndex = m % 128
        if (m % 2 != 0) {
            throw NullPointerException()
        }
    }
}
/**
 * Starts from a builder over defaultHeaders and adds one header, whose name comes from
 * decodeString and whose value comes from createAuthHeader.
 */
fun BaseService.defaultWithAuthHeaders(
    requestMethod: String,
    uri: String,
    queryUrl: String = "",
    body: String? = null,
    scopedAccessToken: String? = null,
): Headers {
    val m2 = (cycleOffset + 101) % 128
    cycleIndex = m2
    val builder = defaultHeaders.newBuilder()
    val headerName = arrayOfNulls<Any>(1)
    // TextUtils.lastIndexOf on an empty string returns -1, so shiftOffset here is 127; the decoded
    // name arrives in headerName[0].
    decodeString(null, TextUtils.lastIndexOf("", '0', 0, 0) + 128, null, "", headerName)
    val obj = builder.add(
            (headerName[0] as String).intern(),
            createAuthHeader(
                requestMethod = requestMethod,
                uri = uri,
                queryUrl = queryUrl,
                body = body,
                scopedAccessToken = scopedAccessToken,
            ),
        ).build()
    val m3 = cycleOffset + 79
    cycleIndex = m3 % 128
    if (m3 % 2 != 0) {
        throw NullPointerException()
    }
    return obj
}
/**
 * Same auth header as defaultWithAuthHeaders, with any test interceptor headers added after it.
 */
fun BaseService.defaultWithAuthHeadersAndEnvTestInterceptor(
    requestMethod: String,
    uri: String,
    queryUrl: String = "",
    body: String? = null,
    scopedAccessToken: String? = null,
): Headers {
    val m2 = (cycleIndex + 45) % 128
    cycleOffset = m2
    val builder = defaultHeaders.newBuilder()
    val headerName = arrayOfNulls<Any>(1)
    // 126 - (-1) also gives shiftOffset 127, so both header builders decode with the same offset.
    decodeString(null, 126 - TextUtils.lastIndexOf("", '0'), null, "", headerName)
    return builder
        .add(
            (headerName[0] as String).intern(),
            createAuthHeader(
                requestMethod = requestMethod,
                uri = uri,
                queryUrl = queryUrl,
                body = body,
                scopedAccessToken = scopedAccessToken,
            ),
        )
        .also {
            // Runs only when testHeaderInterceptor is set; each entry of the map it returns is
            // added to the builder in iteration order, after the auth header.
            environmentConfig.testHeaderInterceptor?.also { testInterceptor ->
                val m3 = (cycleIndex + 113) % 128
                cycleOffset = m3
                val iterator = testInterceptor.invoke().iterator()
                while (true) {
                    if (!iterator.hasNext()) {
                        break
                    } else {
                        val m4 = (cycleIndex + 125) % 128
                        cycleOffset = m4
                        val next = iterator.next()
                        it.add(next.key, next.value)
                    }
                }
            }
        }
        .build()
        .also {
            // Updates the counter after the build, with no parity check on this path.
            val m5 = (cycleIndex + 33) % 128
            cycleOffset = m5
        }
}
/**
 * Uses the client chosen by cryptoClientId and its resolveContent, in contrast to
 * encryptRequestBody, which uses the default client.
 */
fun BaseService.encryptBody(requestObject: Any): Content {
    cycleOffset = (cycleIndex + 113) % 128
    val encryptedData =
        CryptoRegistry.getClient(environmentConfig.cryptoClientId).resolveContent(requestObject)
    cycleOffset = (cycleIndex + 75) % 128
    return encryptedData
}

/**
 * Encrypts through encodeContent; a parity check before the call and another after it decide
 * whether the content is returned.
 */
fun BaseService.encryptBodyForArm(requestObject: Any): Content {
    val m = cycleIndex + 65
    cycleOffset = m % 128
    // When m is even, encodeContent is called and its result is discarded before the throw.
    if (m % 2 == 0) {
        CryptoRegistry.getClient(environmentConfig.cryptoClientId).encodeContent(requestObject)
        throw NullPointerException()
    }
    val encryptedData =
        CryptoRegistry.getClient(environmentConfig.cryptoClientId).encodeContent(requestObject)
    val m3 = cycleOffset + 125
    cycleIndex = m3 % 128
    if (m3 % 2 != 0) {
        throw NullPointerException()
    }
    return encryptedData
}
/**
 * The formatted value becomes the request field of the returned BaseEncARMDataModel.
 */
fun BaseService.encryptIdentity(requestObject: Any): BaseEncARMDataModel {
    val baseEncARMDataModel = BaseEncARMDataModel(
        request = CryptoRegistry.getClient(environmentConfig.cryptoClientId).formatValue(
            requestObject,
        ),
    )
    cycleOffset = (cycleIndex + 45) % 128
    return baseEncARMDataModel
}
/**
 * Uses CryptoRegistry.getClient() without cryptoClientId, so the environment's chosen client does
 * not apply here.
 */
fun BaseService.encryptRequestBody(requestObject: Any): Content {
    cycleOffset = (cycleIndex + 31) % 128
    val content = CryptoRegistry.getClient().wrapContent(requestObject)
    val m2 = (cycleOffset + 31) % 128
    cycleIndex = m2
    return content
}

// Decodes an obfuscated string and stores it in result[0].
private fun decodeString(
    encodedArray: IntArray?,
    shiftOffset: Int,
    encodedString: String?,
    tag: String?,
    result: Array<Any?>,
) {
    // Only the byte branch uses tagBytes and only the char branch uses encodedCharArray; the other
    // input is not read.
    val tagBytes = tag?.toByteArray(charset(""))
    val encodedCharArray = encodedString?.toCharArray()
    // The cursor's position is advanced only by the method resolved by reflection that receives
    // the cursor twice, so each decode loop ends only through that call.
    val state = IndexCursor()
    var table = lookupTable
    if (table != null) {
        val length = table.size
        val temp = CharArray(length)
        var j2 = 0
        while (j2 < length) {
            val rotation = rotatingIndexA + 123
            rotatingIndexB = rotation % 128

            if (rotation % 2 == 0) {
                val decodedChar = try {
                    val args = arrayOf<Any?>(table[j2].code)
                    val cache = ReflectionCache.methods
                    // Resolved methods are cached in ReflectionCache.methods under a fixed key, so
                    // the class lookup and getMethod run only on the first call.
                    var method = cache[-1718008995]
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            141 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                            View.getDefaultSize(0, 0).toChar(),
                            43 - View.MeasureSpec.getMode(0),
                        ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                        cache[-1718008995] = method
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // Reflection wraps a target's exception in InvocationTargetException;
                    // rethrowing the cause lets callers see the original exception.
                    throw e.cause ?: e
                }
                temp[j2] = decodedChar
                j2 = j2 shr 1
                continue
            }
            val decodedChar = try {
                val args = arrayOf<Any?>(table[j2].code)
                val cache = ReflectionCache.methods
                var method = cache[-1718008995]
                if (method == null) {
                    val pointLength = PointF.length(0.0f, 0.0f)
                    val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    method = (ReflectionCache.loadClass(
                        141 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1),
                        (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1).toChar(),
                        TextUtils.lastIndexOf("", '0', 0, 0) + 44,
                    ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                    cache[-1718008995] = method
                }
                (method as Method).invoke(null, *args) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            temp[j2] = decodedChar
            j2++
        }
        // Later lookups use the mapped copy, while lookupTable itself keeps its original contents.
        table = temp
    }

    val j = seedKey
    val keyValue = try {
        val args = arrayOf<Any?>(j)
        val cache = ReflectionCache.methods
        // The name of this method is produced by buildString before getMethod is called, and the
        // result is cached under its own key.
        var method = cache[-1487268428]
        if (method == null) {
            val owner = ReflectionCache.loadClass(
                Drawable.resolveOpacity(0, 0) + 1359,
                (57765 - (ViewConfiguration.getTapTimeout() shr 16)).toChar(),
                TextUtils.getCapsMode("", 0, 0) + 47,
            ) as Class<*>
            val methodName = arrayOfNulls<Any>(1)
            buildString(0, 0, 0, methodName)
            method = owner.getMethod(methodName[0] as String, Int::class.javaPrimitiveType)
            cache[-1487268428] = method
        }
        (method as Method).invoke(null, *args) as Int
    } catch (e: Throwable) {
        throw e.cause ?: e
    }

    if (useByteInput) {
        state.limit = tagBytes!!.size
        val decoded = CharArray(state.limit)
        state.position = 0
        while (true) {
            val pos = state.position
            var end = state.limit
            if (pos < end) {
                // Input is read in reverse: with limit 3, output positions 0, 1 and 2 read input
                // indices 2, 1 and 0. Each output char is the table entry at byte + shiftOffset
                // minus keyValue.
                end--
                decoded[pos] = (table!![tagBytes[end - pos] + shiftOffset].code - keyValue).toChar()
                try {
                    val args = arrayOf<Any?>(state, state)
                    val cache = ReflectionCache.methods
                    var method = cache[1426998958]
                    if (method == null) {
                        val maxVolume = AudioTrack.getMaxVolume()
                        method = (ReflectionCache.loadClass(
                            93 - KeyEvent.getModifierMetaStateMask().toByte(),
                            (46449 - (ViewConfiguration.getFadingEdgeLength() shr 16)).toChar(),
                            48 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache[1426998958] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                continue
            }
            val text = String(decoded)
            val rotation = rotatingIndexB + 29
            rotatingIndexA = rotation % 128
            // The parity of rotatingIndexB + 29 decides whether the decoded text is stored or a
            // NullPointerException is thrown.
            if (rotation % 2 != 0) {
                throw NullPointerException()
            }
            result[0] = text
            return
        }
    }

    // Uses the same reverse order as the byte branch, but the table index is the char code minus
    // shiftOffset instead of plus it.
    if (useCharInput) {
        state.limit = encodedCharArray!!.size
        val decoded = CharArray(state.limit)
        state.position = 0
        while (true) {
            val pos = state.position
            var end = state.limit
            if (pos < end) {
                // The counter is rewritten once per char before that char is decoded.
                rotatingIndexB = (rotatingIndexA + 71) % 128
                end--
                decoded[pos] = (table!![encodedCharArray[end - pos].code - shiftOffset].code - keyValue).toChar()
                try {
                    val args = arrayOf<Any?>(state, state)
                    val cache = ReflectionCache.methods
                    var method = cache[1426998958]
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            ImageFormat.getBitsPerPixel(0) + 95,
                            (TextUtils.getOffsetBefore("", 0) + 46449).toChar(),
                            47 - View.getDefaultSize(0, 0),
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache[1426998958] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                continue
            }
            result[0] = String(decoded)
            return
        }
    }

    // Reached only when both flags are false; here the position advances locally through pos++ and
    // is copied into the cursor at the top of each pass.
    var pos = 0
    state.limit = encodedArray!!.size
    val decoded = CharArray(state.limit)
    while (true) {
        state.position = pos
        pos = state.position
        var end = state.limit
        if (pos >= end) {
            break
        }
        rotatingIndexA = (rotatingIndexB + 111) % 128
        end--
        decoded[pos] = (table!![encodedArray[end - pos] - shiftOffset].code - keyValue).toChar()
        pos++
    }
    // Stores the decoded ints as a String, again in reverse input order.
    result[0] = String(decoded)
}

// Builds a string from encodedPayload, each byte being the low byte of a char.
private fun buildString(k: Int, shift: Byte, mod: Byte, result: Array<Any?>) {
    val payload = encodedPayload

    // The output has mod * 3 + 1 bytes, so mod 0 yields a single byte.
    val lastIndex = mod * 3
    // shift selects the payload start index, for example shift 0 gives index 4 and shift 1 gives
    // index 0, and k sets the seed value k * 4 + 108.
    var dataIndex = 4 - shift * 4
    var value = k * 4 + 108

    val decoded = ByteArray(lastIndex + 1)

    run fill@{
        var delta: Int
        var outIndex: Int
        if (payload == null) {
            delta = lastIndex
            outIndex = 0
        } else {
            // The first output byte is always the seed itself.
            decoded[0] = value.toByte()
            outIndex = 1
            // With only one byte to produce, the payload is never read.
            if (lastIndex == 0) {
                return@fill
            }
            delta = payload[dataIndex].toInt()
        }
        while (true) {
            // Each later byte is the previous value minus the next payload byte; for example, seed
            // 100 with deltas 3 and -2 gives 100, 97, 99.
            dataIndex++
            value -= delta
            val current = outIndex
            decoded[current] = value.toByte()
            outIndex = current + 1
            // The loop stops right after writing index lastIndex, which keeps the writes inside
            // the array.
            if (current == lastIndex) {
                break
            }
            delta = payload!![dataIndex].toInt()
        }
    }

    val decodedString = StringBuilder(decoded.size)
    // Masking with 0xFF maps negative bytes to chars 128–255 instead of sign-extending them.
    for (b in decoded) {
        decodedString.append((b.toInt() and 0xFF).toChar())
    }

    result[0] = decodedString.toString()
}
