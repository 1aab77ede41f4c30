/*
 * Turns the error shapes reported by the provisioning plug-in, the in-app core and the network
 * layer into a single VPError that always carries the correlation id captured when the object was
 * first initialised. TLCM and VIC error types map one to one onto VPErrorType values. Network
 * errors branch by subtype, and a server error's JSON body is parsed and its reason matched to a
 * more specific type. Some message strings are stored as int arrays and rebuilt by decodeString,
 * which needs keyWords to be set first; the init block does that before any member can be called.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.errorMapping

import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.pelvinex.mobileEnablement.inAppCore.VICError
import com.pelvinex.mobileEnablement.inAppCore.VICErrorType
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreInterfaceFactory
import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType
import com.pelvinex.mobileEnablement.pushProvisioning.model.ErrorType
import com.pelvinex.mobileEnablement.pushProvisioning.model.TLCMPlugError as TlcmPlugError
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.CipherState
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.tlcmFeature.model.APIErrorDetail as APIErrorDetail2
import com.pelvinex.mobileFoundation.dataProvider.Logger
import com.pelvinex.mobileFoundation.dataProvider.NetworkError

import java.lang.reflect.Method

object VPErrorMapper {

    /**
     * Round-key material for decodeString; decodeString dereferences it with !!, so it must be set
     * before any decode runs.
     */
    private var keyWords: IntArray? = null

    /**
     * Declared before correlationId, so the keys are filled before the correlation id is read
     * during object initialisation.
     */
    init {
        initKeys()
    }

    /**
     * Read once when the object is initialised, so a correlation id set later is not picked up. A
     * null id becomes an empty string.
     */
    private val correlationId = VisaInAppCoreInterfaceFactory.getVisaInAppSdkConfigInterface().getCorrelationId().orEmpty()

    private fun initKeys() {
        // Eighteen words: decodeString uses entries 0 to 15 for its rounds and entries 16 and 17
        // for the final whitening.
        keyWords =
            intArrayOf(-802872136, -764029864, -1665402510, 1725203267, 2073374568, -486260197, 1581466255, -1768516013, 1357019054, 1471409864, 2058165490, -1331174323, -1580141210, -546550531, -1600690413, 2005834804, 1106955918, -385339869)
    }

    fun mapProvisioningResult(tlcmError: TlcmPlugError): VPError {
        // The when is exhaustive over ErrorType, so a new ErrorType constant will not compile
        // until it is mapped here. Each branch yields a VPErrorType whose own code and description
        // fill the VPError.
        return when(tlcmError.type){
            ErrorType.EmptyAppId -> VPErrorType.EmptyAppId
            ErrorType.DeviceAuthenticationFailed -> VPErrorType.DeviceAuthenticationFailed
            ErrorType.DeviceRootDetection -> VPErrorType.DeviceRootDetection
            ErrorType.HookDetection -> VPErrorType.HookDetection
            ErrorType.PlayIntegrityCheckFailed -> VPErrorType.PlayIntegrityCheckFailed
            ErrorType.EmptyEncryptedPayload -> VPErrorType.EmptyEncryptedPayload
            ErrorType.InvalidOperationInput -> VPErrorType.TLCMInvalidOperationInput
            ErrorType.FeatureNotSupported -> VPErrorType.TLCMFeatureNotSupported
            ErrorType.NetworkFailure -> VPErrorType.NetworkFailure
            ErrorType.SessionExpired -> VPErrorType.SessionExpired
            ErrorType.ApiError -> VPErrorType.ApiError
            ErrorType.InvalidNonce -> VPErrorType.InvalidNonce
            ErrorType.SDKLockout -> VPErrorType.SDKLockout
            ErrorType.TokenNotFound -> VPErrorType.TLCMTokenNotFound
            ErrorType.InvalidRequest -> VPErrorType.TLCMInvalidRequest
            ErrorType.TokenStatusExists -> VPErrorType.TLCMTokenStatusExists
            ErrorType.InvalidCardId -> VPErrorType.InvalidCardId
            ErrorType.PayloadDecryptionFailed -> VPErrorType.PayloadDecryptionFailed
        }.run maped@ { VPError(this, this.code, this.description, correlationId) }
    }

    /**
     * Builds an InvalidInfo error from a parsed API error body, using the server's messages as the
     * description when there are any.
     */
    private fun fromErrorResponse(errorDetail: APIErrorDetail2): VPError {
        val errorMessages = errorDetail.errorMessages
        // A null or empty message list falls back to a built-in description decoded from the int
        // array below.
        return if (errorMessages.isNullOrEmpty()) {
            val decoded = arrayOfNulls<Any>(1)
            decodeString(
                intArrayOf(-1508327042, -393141508, 854332792, -403146525, -298256707, -701202320, -1343377470, -1303772768, -2026755257, 660669614, 1450591823, -1886349810, -117224580, -1950953608, -702852361, 101885665, 770019531, -2024676111, 592559251, 2021469040, -1958020414, -1554854544, -2026096370, 468444600, 63754144, -1812868757, -303591848, -1856223633, -2019964311, -590954726, -1972901497, -1002613800, 1118416543, -1485529740, 324230132, 545812817, -237288464, -1448388407, 1104599141, -1013947000, 1676049914, 409026527),
                82 - TextUtils.indexOf("", "", 0, 0),
                decoded
            )
            VPError(
                VPErrorType.InvalidInfo,
                VPErrorType.InvalidInfo.code,
                (decoded[0] as String).intern(),
                correlationId
            )
        } else {
            // Joins the non-null messages with " & ". For example, ["A", "B"] gives "A & B".
            // Because only index 0 skips the separator, [null, "B"] gives " & B", and an all-null
            // list gives "".
            var description = ""
            for (i in 0 until errorMessages.size)
                if (null != errorMessages[i].message)
                    if (i == 0)
                        description += errorMessages[i].message
                    else
                        description += " & ${errorMessages[i].message}"

            VPError(
                VPErrorType.InvalidInfo,
                VPErrorType.InvalidInfo.code,
                description,
                correlationId
            )
        }
    }

    /**
     * Parses a server error body and picks a specific VPError from its reason field. Every path
     * that does not match returns the generic ApiError.
     */
    private fun fromJsonPayload(payload: String?): VPError {
        if (payload != null) {
            val errorDetail: APIErrorDetail2?
            try {
                // Gson can also return null here, for example for an empty body; that case and a
                // missing reason both fall through to apiError() below. Gson exceptions other than
                // JsonSyntaxException are not caught.
                errorDetail = Gson().fromJson(payload, APIErrorDetail2::class.java)
            } catch (exception: JsonSyntaxException) {
                Logger.log("JsonSyntaxException " + exception.stackTrace)
                return apiError()
            }
            val reason = errorDetail?.reason
            if (errorDetail != null && reason != null) {
                // The switch on hashCode only narrows the candidates. Each branch then decodes the
                // expected reason and compares it with ==, so a different string with the same
                // hash still falls through to ApiError.
                when (reason.hashCode()) {
                    -1536510080 -> {
                        val decoded = arrayOfNulls<Any>(1)
                        decodeString(intArrayOf(905809913, 1896916880, 94291803, 547036622, -797564964, -1558833914), KeyEvent.normalizeMetaState(0) + 9, decoded)
                        if (reason == (decoded[0] as String).intern()) return VPError(
                            VPErrorType.PayloadDecryptionFailed,
                            VPErrorType.PayloadDecryptionFailed.code,
                            VPErrorType.PayloadDecryptionFailed.description,
                            correlationId
                        )
                    }

                    -1536510079 -> {
                        val decoded = arrayOfNulls<Any>(1)
                        decodeString(intArrayOf(905809913, 1896916880, 94291803, 547036622, 1959961620, -608591317), Process.getGidForName("") + 10, decoded)
                        if (reason == (decoded[0] as String).intern()) return VPError(
                            VPErrorType.SDKLockout,
                            VPErrorType.SDKLockout.code,
                            VPErrorType.SDKLockout.description,
                            correlationId
                        )
                    }

                    -1296699399 -> {
                        val decoded = arrayOfNulls<Any>(1)
                        decodeString(intArrayOf(905809913, 1896916880, -1971250909, 415478012), -16777208 - Color.rgb(0, 0, 0), decoded)
                        // This reason carries detailed messages, so the whole parsed body is
                        // handed to fromErrorResponse instead of using a fixed description.
                        if (reason == (decoded[0] as String).intern()) return fromErrorResponse(errorDetail)
                    }

                    -1296669606 -> {
                        val decoded = arrayOfNulls<Any>(1)
                        decodeString(intArrayOf(905809913, 1896916880, 1286480319, 959264080), KeyEvent.normalizeMetaState(0) + 8, decoded)
                        if (reason == (decoded[0] as String).intern()) return VPError(
                            VPErrorType.InvalidNonce,
                            VPErrorType.InvalidNonce.code,
                            VPErrorType.InvalidNonce.description,
                            correlationId
                        )
                    }

                    106734111 -> {
                        val decoded = arrayOfNulls<Any>(1)
                        decodeString(intArrayOf(211565164, -824905206, -1041223479, 206299745, 1832358649, 1383478868), Color.green(0) + 10, decoded)
                        if (reason == (decoded[0] as String).intern()) return VPError(
                            VPErrorType.InvalidCardId,
                            VPErrorType.InvalidCardId.code,
                            VPErrorType.InvalidCardId.description,
                            correlationId
                        )
                    }

                    else -> {}
                }
            }
        }
        // Reached when the payload is null, the reason is missing, or no decoded reason matched.
        return apiError()
    }

    /**
     * Generic fallback error, shared by the parse-failure and no-match paths.
     */
    private fun apiError(): VPError = VPError(
        VPErrorType.ApiError,
        VPErrorType.ApiError.code,
        VPErrorType.ApiError.description,
        correlationId
    )


    /**
     * networkError defaults to null, and a null value reaches the else branch, which reports
     * defaultDownloadFailedError.
     */
    fun mapNetworkError(
        defaultDownloadFailedError: VPErrorType,
        networkError: NetworkError? = null
    ): VPError {
        return when {
            networkError is NetworkError.NoNetwork -> VPError(
                VPErrorType.NetworkFailure,
                VPErrorType.NetworkFailure.code,
                VPErrorType.NetworkFailure.description,
                correlationId
            )

            // A smart cast makes httpStatusCode and message available here.
            networkError is NetworkError.Server -> {
                // A 401 is treated as an expired session. Session data and app config are cleared
                // as a side effect before the error is returned, so callers reaching this branch
                // lose their stored session.
                if (networkError.httpStatusCode == 401) {
                    with(VisaInAppCoreInterfaceFactory.getVisaInAppSdkConfigInterface()) {
                        clearSessionData()
                        clearAppConfig()
                    }
                    VPError(
                        VPErrorType.SessionExpired,
                        VPErrorType.SessionExpired.code,
                        VPErrorType.SessionExpired.description,
                        correlationId
                    )
                } else {
                    // Any other status code hands the server message to fromJsonPayload, where a
                    // null or unparseable message becomes ApiError.
                    val errorResponse = networkError.message
                    fromJsonPayload(errorResponse)
                }
            }

            // Timeouts and unknown failures are not distinguished from each other; both become
            // ApiError.
            networkError is NetworkError.Timeout || networkError is NetworkError.Unknown -> VPError(
                VPErrorType.ApiError,
                VPErrorType.ApiError.code,
                VPErrorType.ApiError.description,
                correlationId
            )

            else -> VPError(defaultDownloadFailedError, defaultDownloadFailedError.code, defaultDownloadFailedError.description, correlationId)
        }
    }

    /**
     * Converts an in-app core error to a VPError, letting a no-network condition take precedence
     * over the error type.
     */
    fun mapVicError(vicError: VICError): VPError {
        // This check runs before errorType is looked at, so any VIC error carrying NoNetwork
        // becomes NetworkFailure.
        if (vicError.networkError != null && vicError.networkError is NetworkError.NoNetwork) {
            return VPError(VPErrorType.NetworkFailure, VPErrorType.NetworkFailure.code, VPErrorType.NetworkFailure.description, correlationId)
        }
        return when (vicError.errorType) {
            VICErrorType.EmptyAppId -> VPErrorType.EmptyAppId
            // Registration failures and authentication failures are reported as the same
            // VPErrorType.
            VICErrorType.DeviceRegistrationFailed, VICErrorType.DeviceAuthenticationFailed  -> VPErrorType.DeviceAuthenticationFailed
            VICErrorType.DeviceRootDetection -> VPErrorType.DeviceRootDetection
            VICErrorType.HookDetection -> VPErrorType.HookDetection
            // Authorization failures go through mapNetworkError, so a 401 here also clears the
            // session. Without a usable network error, the result is ApiError.
            VICErrorType.DeviceAuthorizationFailed -> return mapNetworkError(
                defaultDownloadFailedError = VPErrorType.ApiError,
                networkError = vicError.networkError
            )
            VICErrorType.PlayIntegrityCheckFailed -> VPErrorType.PlayIntegrityCheckFailed
        }.run maped@ { VPError(this, this.code, this.description, correlationId) }
    }

    // Decodes an encoded string into strVal[0]: every pair of ints is one block that runs
    // through 16 keyed rounds, with the round keys taken from keyWords after a reflective transform.
    private fun decodeString(arrstring: IntArray, lenVal: Int, strVal: Array<Any?>) {
        // Holds the two block halves (wordTwo and wordOne) and the current input index
        // (wordThree). It is passed to the reflective helpers.
        val virtualKeySet = CipherState()

        val buffer = CharArray(4)

        // Each int holds two UTF-16 chars, so n ints give up to 2n chars. For example, 4 ints give
        // 8 chars, of which the first lenVal are kept at the end.
        val out = CharArray(arrstring.size * 2)

        // Each key word is passed through the reflective method y. Only the size of this
        // transformed copy is used later, as the length of arr2.
        var keys = keyWords
        if (keys != null) {
            val arr = IntArray(keys.size)
            for (ix in arr.indices) {
                arr[ix] = try {
                    // The Method is looked up once and cached under this id. The second transform
                    // loop below uses the same id, so whichever loop runs first supplies the
                    // cached method.
                    var method = ReflectionCache.methodCache[1076153433]
                    if (method == null) {
                        val decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        method = (ReflectionCache.loadClass(
                            View.MeasureSpec.getSize(0) + 50,
                            ((if (decDegrees > 0.0) 1 else if (decDegrees == 0.0) 0 else -1) + 56811).toChar(),
                            ViewConfiguration.getKeyRepeatDelay() shr 16
                        ) as Class<*>).getMethod("y", Int::class.javaPrimitiveType)
                        ReflectionCache.methodCache[1076153433] = method
                    }
                    (method as Method).invoke(null, keys[ix]) as Int
                } catch (throwable: Throwable) {
                    // Reflection wraps exceptions thrown by the target, so the underlying cause is
                    // rethrown when there is one.
                    throw throwable.cause ?: throwable
                }
            }
            keys = arr
        }

        val length = keys!!.size
        val arr2 = IntArray(length)

        // Transforms keyWords again through the same cached method. It is this copy that is placed
        // into arr2 and used as the round keys.
        var keyOperations = keyWords
        if (keyOperations != null) {
            val transformed = IntArray(keyOperations.size)
            for (ix in transformed.indices) {
                transformed[ix] = try {
                    var method = ReflectionCache.methodCache[1076153433]
                    if (method == null) {
                        val threadTime = SystemClock.currentThreadTimeMillis()
                        val drawingCacheChar = (56811 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).toChar()
                        val actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        method = (ReflectionCache.loadClass(
                            threadTime.compareTo(-1L) + 49,
                            drawingCacheChar,
                            1 - actionKeyTimeout.compareTo(0L)
                        ) as Class<*>).getMethod("y", Int::class.javaPrimitiveType)
                        ReflectionCache.methodCache[1076153433] = method
                    }
                    (method as Method).invoke(null, keyOperations[ix]) as Int
                } catch (throwable: Throwable) {
                    throw throwable.cause ?: throwable
                }
            }
            keyOperations = transformed
        }

        // Copies the key words into arr2, whose length is the count of transformed key words
        // computed above.
        System.arraycopy(keyOperations, 0, arr2, 0, length)
        virtualKeySet.wordThree = 0
        // Each iteration consumes two ints as one 64-bit block, so arrstring must have an even
        // size. This method changes wordThree only by setting it to 0 here, so the loop can only
        // advance through the reflective x call at the end of the body, which receives
        // virtualKeySet.
        while (virtualKeySet.wordThree < arrstring.size) {
            val hi1 =
                arrstring[virtualKeySet.wordThree]
            // The high and low 16 bits of each int become two chars, then the chars are packed
            // back into the block's two 32-bit halves below.
            buffer[0] = (hi1 shr 16).toChar()

            val lo1 = arrstring[virtualKeySet.wordThree]
            buffer[1] = lo1.toChar()

            val hi2 =
                arrstring[virtualKeySet.wordThree + 1]
            buffer[2] = (hi2 shr 16).toChar()

            val lo2 =
                arrstring[virtualKeySet.wordThree + 1]
            buffer[3] = lo2.toChar()


            virtualKeySet.wordTwo = (buffer[0].code shl 16) + buffer[1].code
            virtualKeySet.wordOne = (buffer[2].code shl 16) + buffer[3].code

            // This call is paired with the one after the rounds, so arr2 is touched once before
            // and once after every block.
            CipherState.reverse(arr2)

            // Sixteen rounds follow. In each round the left half is XORed with a round key, passed
            // through substitute and then through the reflective v mix, and the halves are
            // swapped.
            for (i6 in 0..<16) {
                virtualKeySet.wordTwo = virtualKeySet.wordTwo xor arr2[i6]

                val sub =
                    CipherState.substitute(virtualKeySet.wordTwo)

                val mixed = try {
                    var method = ReflectionCache.methodCache[290555948]
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            SystemClock.currentThreadTimeMillis().compareTo(-1L) + 49,
                            (AndroidCharacter.getMirror('0').code + 56763).toChar(),
                            KeyEvent.normalizeMetaState(0)
                        ) as Class<*>).getMethod("v", Any::class.java, Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache[290555948] = method
                    }
                    (method as Method).invoke(null, virtualKeySet, sub, virtualKeySet, virtualKeySet) as Int
                } catch (throwable: Throwable) {
                    // Same unwrapping as above, so the caller sees the target's own exception.
                    throw throwable.cause ?: throwable
                }

                virtualKeySet.wordTwo = virtualKeySet.wordOne
                virtualKeySet.wordOne = mixed
            }

            // Undoes the last round's swap, then XORs arr2[16] and arr2[17] into the two halves as
            // final whitening.
            val tmp =
                virtualKeySet.wordTwo
            virtualKeySet.wordTwo = virtualKeySet.wordOne
            virtualKeySet.wordOne = tmp xor arr2[16]

            virtualKeySet.wordTwo = virtualKeySet.wordTwo xor arr2[17]


            val lo =
                virtualKeySet.wordTwo
            // ushr is used so that the high 16 bits come out without sign extension when they are
            // turned back into a char.
            buffer[0] = lo.ushr(16).toChar()
            buffer[1] = lo.toChar()

            val hi =
                virtualKeySet.wordOne
            buffer[2] = hi.ushr(16).toChar()
            buffer[3] = hi.toChar()

            CipherState.reverse(arr2)
            // Writes the four decoded chars at twice the input index, since each input int yields
            // two chars.
            out[virtualKeySet.wordThree * 2] = buffer[0]
            out[(virtualKeySet.wordThree * 2) + 1] = buffer[1]
            out[(virtualKeySet.wordThree * 2) + 2] = buffer[2]
            out[(virtualKeySet.wordThree * 2) + 3] = buffer[3]

            // Calls x with virtualKeySet as both arguments after every block. As noted above, this
            // is the only step in the loop that can change wordThree.
            try {
                var method = ReflectionCache.methodCache[-532282069]
                if (method == null) {
                    method = (ReflectionCache.loadClass(
                        50 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                        (56811 - (ViewConfiguration.getScrollBarSize() shr 8)).toChar(),
                        TextUtils.lastIndexOf("", '0') + 1
                    ) as Class<*>).getMethod("x", Any::class.java, Any::class.java)
                    ReflectionCache.methodCache[-532282069] = method
                }
                (method as Method).invoke(null, virtualKeySet, virtualKeySet)
            } catch (throwable: Throwable) {
                throw throwable.cause ?: throwable
            }
        }
        // Keeps only the first lenVal chars, dropping any padding in the last block. lenVal must
        // not exceed twice the input size.
        strVal[0] = String(out, 0, lenVal)
    }
}
