/*
 * Sends a validate-payload request to a configured backend and turns the encrypted reply into a
 * ValidatePayloadResponse. validatePayload builds the URL from environment configuration and gets
 * two strings from decodeString, a header name and an auth-method argument. It adds the auth
 * header on top of defaultHeaders, encrypts the request body, posts through dataProvider and
 * decodes the returned BaseEncDataModel. decodeString builds a character grid by passing alphabet
 * entries through a method it finds by reflection, then maps its input two characters at a time by
 * row and column rules on that grid. Reflected methods are cached under fixed integer keys in
 * ReflectionCache.methodCache, and the companion counters branchSeed and branchMix are shared by
 * all calls.
 */
package com.pelvinex.mobileEnablement.displayCard.payload

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.os.Process
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration

import com.google.gson.reflect.TypeToken
import com.pelvinex.mobileEnablement.displayCard.decode.TokenState
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.dms.model.BaseEncDataModel
import com.pelvinex.mobileEnablement.dms.security.createAuthHeader
import com.pelvinex.mobileEnablement.dms.security.decode
import com.pelvinex.mobileEnablement.dms.security.encryptBody
import com.pelvinex.mobileEnablement.service.BaseService
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileEnablement.validatePayloadService.model.ValidatePayloadRequest
import com.pelvinex.mobileEnablement.validatePayloadService.model.ValidatePayloadResponse
import com.pelvinex.mobileFoundation.dataProvider.Endpoint
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult

import java.lang.reflect.Method

import kotlin.math.sign

/**
 * environmentConfig, defaultHeaders and dataProvider are used here but not declared in this class,
 * so they come from BaseService, which receives config and httpConfig unchanged.
 */
class ValidatePayloadService(
        config: EnvironmentConfiguration,
        httpConfig: HttpConfiguration
) : BaseService(config, httpConfig) {

    /**
     * Nothing here catches exceptions, so a failure in decodeString's reflective calls reaches the
     * caller as a thrown exception rather than as a NetworkResult.
     */
    suspend fun validatePayload(request: ValidatePayloadRequest):
            NetworkResult<ValidatePayloadResponse> {

        // The leading empty string makes this String.plus, so a null part would be written as the
        // text "null" instead of failing. The path stays relative because it is also what
        // createAuthHeader receives.
        val path = "" + environmentConfig.apiProductPath + "/apps/" +
                environmentConfig.externalAppId + "/validatePayload"
        // The request goes to baseUrl plus path, while the auth header is built from the path
        // alone.
        val endpoint = Endpoint(environmentConfig.baseUrl + path)

        // decodeString returns nothing and writes its result into slot 0 of this one-element
        // array.
        val headerName = arrayOfNulls<Any>(1)
        // The key and output length are computed from platform calls combined with constants. The
        // third argument is the number of characters decodeString produces.
        decodeString((TextUtils.getOffsetAfter("", 0) + 113).toByte(), "",
                12 - TextUtils.indexOf("", '0'), headerName)
        // The second decoded string becomes the first argument to createAuthHeader.
        val authMethod = arrayOfNulls<Any>(1)
        decodeString((76 - View.MeasureSpec.makeMeasureSpec(0, 0)).toByte(), "",
                4 - (ViewConfiguration.getJumpTapTimeout() shr 16), authMethod)

        // newBuilder starts from the shared default headers and appends one entry, leaving
        // defaultHeaders itself untouched. The casts rely on decodeString having filled slot 0
        // before returning.
        val headers = defaultHeaders.newBuilder()
                .add((headerName[0] as String).intern(),
                        this.createAuthHeader((authMethod[0] as String).intern(), path))
                .build()

        // encryptBody is an extension from the dms.security package and produces the body that is
        // posted.
        val content = this.encryptBody(request)

        // The anonymous TypeToken subclass captures BaseEncDataModel as a reflective Type, which
        // the data provider uses to parse the reply.
        val encResponse: NetworkResult<BaseEncDataModel> =
                dataProvider.post(endpoint, headers, content, object : TypeToken<BaseEncDataModel>() {}.type)
        // decode turns the encrypted envelope into the response class and carries over whatever
        // result state the post produced.
        return encResponse.decode(ValidatePayloadResponse::class.java)
    }

    companion object {
        @JvmField
        val ENCRYPTED_DATA: ByteArray? = byteArrayOf()

        @JvmField
        val KEY: Int = 185

        /**
         * Both counters are rewritten with % 128 throughout decodeString. Branches test the parity
         * of branchSeed plus a constant, and since branchSeed is not changed inside a loop, every
         * iteration takes the same branch.
         */
        private var branchSeed: Int = 0
        private var branchMix: Int = 1
        /**
         * When non-null, each entry is transformed and the transformed copy becomes the lookup
         * grid. The field itself is not modified.
         */
        private var alphabet: CharArray? = charArrayOf()
        /**
         * This char is passed through the same reflected transform to produce the grid's row
         * width.
         */
        private var gridKey: Char = '\ud311'

        // Decodes a digraph-encoded string against a reflectively transformed alphabet grid; result goes to out[0].
        private fun decodeString(key: Byte, encoded: String?, length: Int, out: Array<Any?>) {
            // source is null when encoded is null. It is read only by the odd-length step and the
            // pair loop.
            val source = encoded?.toCharArray()
            // The reflected helpers receive this state object and fill in the row and column
            // fields that the pair loop reads back.
            val state = TokenState()
            // Starts as the raw alphabet and is replaced by the transformed copy, which has the
            // same size.
            var table = alphabet
            if (table != null) {
                val size = table.size
                val decoded = CharArray(size)
                var index = 0
                while (index < size) {
                    // Example: with branchSeed 0, next is 93, which is odd, so the lower path runs
                    // and index advances by one. The two paths make the same reflective call and
                    // differ only in how index moves.
                    val next = branchSeed + 93
                    branchMix = next % 128
                    if (next % 2 == 0) {
                        val symbol = table[index]
                        val transformed = try {
                            val args = arrayOf<Any?>(symbol.code)
                            val cache = ReflectionCache.methodCache
                            // Key 646315708 names the single-int-to-char method. All three lookups
                            // in this function share it, so whichever runs first fills the cache
                            // for the rest.
                            var method = cache[646315708]
                            if (method == null) {
                                val owner = ReflectionCache.loadClass(
                                        (Process.myTid() shr 22) + 372,
                                        View.getDefaultSize(0, 0).toChar(),
                                        53 - View.combineMeasuredStates(0, 0)
                                ) as Class<*>
                                // The method name is rebuilt by decodeBytes from ENCRYPTED_DATA,
                                // seeded by its first byte. The !! throws if the array is null.
                                val seed = ENCRYPTED_DATA!![0]
                                val negated = (-seed).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeBytes((seed - 1).toByte().toInt(), negated.toInt(),
                                        (negated + 1).toByte().toInt(), name)
                                // getMethod finds only a public method taking one primitive int.
                                // Invoking it with a null receiver requires it to be static.
                                method = owner.getMethod(name[0] as String, Integer.TYPE)
                                cache[646315708] = method
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (t: Throwable) {
                            // Rethrows the wrapped cause, so callers see the target's own
                            // exception instead of InvocationTargetException, or the original
                            // throwable when there is no cause.
                            throw t.cause ?: t
                        }
                        decoded[index] = transformed
                        index = index shr 1
                        continue
                    }
                    val symbol = table[index]
                    val transformed = try {
                        val args = arrayOf<Any?>(symbol.code)
                        val cache = ReflectionCache.methodCache
                        var method = cache[646315708]
                        if (method == null) {
                            val classId = ImageFormat.getBitsPerPixel(0) + 373
                            val classKey = (ViewConfiguration.getPressedStateDuration() shr 16).toChar()
                            val elapsedCpuTime = Process.getElapsedCpuTime()
                            val owner = ReflectionCache.loadClass(classId, classKey,
                                    elapsedCpuTime.sign + 52) as Class<*>
                            val seed = ENCRYPTED_DATA!![0]
                            val negated = (-seed).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeBytes((seed - 1).toByte().toInt(), negated.toInt(),
                                    (negated + 1).toByte().toInt(), name)
                            method = owner.getMethod(name[0] as String, Integer.TYPE)
                            cache[646315708] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                    decoded[index] = transformed
                    index++
                }
                // From here on, grid lookups index this transformed copy.
                table = decoded
            }

            val keyChar = gridKey
            // width's char code is the grid row width, used as row * width + column in every
            // lookup below.
            val width: Char = try {
                val args = arrayOf<Any?>(keyChar.code)
                val cache = ReflectionCache.methodCache
                // Same cache key as the alphabet transform, so this call normally reuses the
                // method resolved there.
                var method = cache[646315708]
                if (method == null) {
                    val length = PointF.length(0.0f, 0.0f)
                    val owner = ReflectionCache.loadClass(
                            372 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1),
                            (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar(),
                            53 - Color.green(0)
                    ) as Class<*>
                    val seed = ENCRYPTED_DATA!![0]
                    val negated = (-seed).toByte()
                    val name = arrayOfNulls<Any>(1)
                    decodeBytes((seed - 1).toByte().toInt(), negated.toInt(),
                            (negated + 1).toByte().toInt(), name)
                    method = owner.getMethod(name[0] as String, Integer.TYPE)
                    cache[646315708] = method
                }
                (method as Method).invoke(null, *args) as Char
            } catch (t: Throwable) {
                throw t.cause ?: t
            }

            // The output length comes from the length argument, not from source. Each slot is
            // written by the odd step, the pair loop or stays zero before the final pass.
            val result = CharArray(length)
            val limit: Int
            // With an odd length the last character is handled alone and pairs run only up to it.
            // Example: length 5 in the else branch gives limit 4, so result[4] = source[4] - key
            // and pairs start at 0 and 2.
            if (length % 2 != 0) {
                val next = branchMix + 43
                branchSeed = next % 128
                if (next % 2 != 0) {
                    limit = length + 36
                    result[limit] = (source!![limit].code % key).toChar()
                } else {
                    limit = length - 1
                    result[limit] = (source!![limit].code - key).toChar()
                }
            } else {
                // An even length leaves every character to the pair loop.
                limit = length
            }

            // The loop needs at least one full pair and steps state.index by two, so it reads
            // source[position + 1] only for positions below limit.
            if (limit > 1) {
                state.index = 0
                branchMix = (branchSeed + 79) % 128
                while (true) {
                    val position = state.index
                    if (position >= limit) {
                        break
                    }
                    val first = source!![position]
                    state.first = first
                    val second = source[position + 1]
                    state.second = second
                    // A doubled character skips the grid, and both copies are just shifted down by
                    // key.
                    if (first == second) {
                        result[position] = (first.code - key).toChar()
                        result[position + 1] = (second.code - key).toChar()
                    } else {
                        // The helper at key -1075136107 returns a column for the first character
                        // and stores the rows and columns that the branches below compare.
                        val cache = ReflectionCache.methodCache
                        val column = try {
                            val args = arrayOf<Any?>(
                                    state, state, width.code, state, state, width.code, state,
                                    state, width.code, state, state, width.code, state
                            )
                            var method = cache[-1075136107]
                            if (method == null) {
                                val classId = (ViewConfiguration.getWindowTouchSlop() shr 8) + 2159
                                val elapsedCpuTime = Process.getElapsedCpuTime()
                                val length = PointF.length(0.0f, 0.0f)
                                val owner = ReflectionCache.loadClass(
                                        classId,
                                        (1 - elapsedCpuTime.sign).toChar(),
                                        48 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)
                                ) as Class<*>
                                val seed = ENCRYPTED_DATA!![0]
                                val name = arrayOfNulls<Any>(1)
                                decodeBytes((seed - 1).toByte().toInt(), (-seed).toByte().toInt(),
                                        seed.toInt(), name)
                                val objectType = Any::class.java
                                val intType = Integer.TYPE
                                method = owner.getMethod(name[0] as String,
                                        objectType, objectType, intType, objectType, objectType, intType,
                                        objectType, objectType, intType, objectType, objectType, intType,
                                        objectType)
                                cache[-1075136107] = method
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (t: Throwable) {
                            throw t.cause ?: t
                        }
                        val secondColumn = state.secondColumn
                        // Same column: the helper at key 974465790 supplies the first grid index,
                        // and the second character keeps its own row and column.
                        if (column == secondColumn) {
                            branchMix = (branchSeed + 107) % 128
                            val shiftedIndex = try {
                                val args = arrayOf<Any?>(
                                        state, state, width.code, width.code, state, state,
                                        width.code, width.code, state, width.code, state
                                )
                                var method = cache[974465790]
                                if (method == null) {
                                    val owner = ReflectionCache.loadClass(
                                            3063 - Gravity.getAbsoluteGravity(0, 0),
                                            (59993 - TextUtils.getTrimmedLength("")).toChar(),
                                            47 - Color.red(0)
                                    ) as Class<*>
                                    val objectType = Any::class.java
                                    val intType = Integer.TYPE
                                    method = owner.getMethod("",
                                            objectType, objectType, intType, intType, objectType, objectType,
                                            intType, intType, objectType, intType, objectType)
                                    cache[974465790] = method
                                }
                                (method as Method).invoke(null, *args) as Int
                            } catch (t: Throwable) {
                                throw t.cause ?: t
                            }
                            // Example: with width 5, secondRow 2 and secondColumn 3, the index is
                            // 2 * 5 + 3 = 13.
                            val secondIndex = state.secondRow * width.code + state.secondColumn
                            val pairStart = state.index
                            result[pairStart] = table!![shiftedIndex]
                            result[pairStart + 1] = table[secondIndex]
                        } else {
                            val firstRow = state.firstRow
                            val secondRow = state.secondRow
                            // Same row: both columns move one step left with wraparound. Adding
                            // width - 1 before % keeps the result non-negative, so with width 5,
                            // column 0 becomes (0 + 4) % 5 = 4.
                            if (firstRow == secondRow) {
                                val seed = branchSeed
                                branchMix = (seed + 119) % 128
                                state.firstColumn = (state.firstColumn + width.code - 1) % width.code
                                val firstColumn = state.firstColumn
                                state.secondColumn = (secondColumn + width.code - 1) % width.code
                                val shiftedSecondColumn = state.secondColumn
                                val pairStart = state.index
                                result[pairStart] = table!![firstRow * width.code + firstColumn]
                                result[pairStart + 1] = table[secondRow * width.code + shiftedSecondColumn]
                                branchMix = (seed + 17) % 128
                            } else {
                                // Different row and column: the characters swap columns and keep
                                // their rows, the first taking secondColumn and the second taking
                                // firstColumn.
                                val secondIndex = secondRow * width.code + state.firstColumn
                                val pairStart = state.index
                                result[pairStart] = table!![firstRow * width.code + secondColumn]
                                result[pairStart + 1] = table[secondIndex]
                            }
                        }
                    }
                    // Moves to the next pair. The loop ends when state.index reaches limit.
                    state.index += 2
                }
            }

            // The final pass rewrites result in place. Its parity test is on branchSeed + 91 and
            // picks either XOR with 0x359a per character, or OR with 0x6b while skipping 78
            // positions.
            var index = 0
            while (index < length) {
                val next = branchSeed + 91
                branchMix = next % 128
                if (next % 2 == 0) {
                    result[index] = (result[index].code or 0x6b).toChar()
                    index += 78
                    continue
                }
                result[index] = (result[index].code xor 0x359a).toChar()
                index++
            }
            // out[0] is set only here, so an exception earlier leaves the caller's array
            // unchanged.
            out[0] = String(result)
        }

        // Builds a string from running sums over ENCRYPTED_DATA; result goes to out[0].
        private fun decodeBytes(lengthSeed: Int, offset: Int, base: Int, out: Array<Any?>) {
            // position is incremented before each read, so the first data byte used is data[offset
            // + 5], and each later byte is the next index.
            var position = offset + 4
            val data = ENCRYPTED_DATA
            // The output holds 1 - 4 * lengthSeed bytes and the loop stops after writing index
            // last. Example: lengthSeed -2 gives 9 bytes, indices 0 to 8.
            val scaled = lengthSeed * 4
            // The first output byte is 122 - 55 * base, truncated to a byte when stored.
            var value = 122 - base * 55
            val bytes = ByteArray(1 - scaled)
            val last = 0 - scaled
            var index: Int
            if (data == null) {
                index = 0
                value = position + last
            } else {
                index = 0
            }
            // Each byte after the first is a running sum: the previous value plus the next data
            // byte. Example: start 10 with data bytes 3 and -1 gives 10, 13, 12.
            while (true) {
                position++
                bytes[index] = value.toByte()
                val next = index + 1
                if (index == last) {
                    // ISO-8859-1 maps each byte to exactly one char in 0 to 255, so the string has
                    // as many characters as the array has bytes.
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                val current = data!![position]
                index = next
                value = current + value
            }
        }
    }
}
