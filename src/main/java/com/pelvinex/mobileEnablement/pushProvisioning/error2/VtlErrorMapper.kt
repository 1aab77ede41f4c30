/*
 * Converts errors from the in-app core layer and from network calls into VTLError values that
 * carry a code, a description, a type and the current correlation id. mapVicError checks for a
 * missing network first, then maps each VICErrorType, and sends DeviceAuthorizationFailed on to
 * mapNetworkError. mapNetworkError chooses a type from the NetworkError subtype. For a server
 * reply other than 401 it passes the body to parseApiError, which reads a reason from JSON and
 * compares it with literals that decode rebuilds at runtime. A 401 also clears session data and
 * app config on the shared config interface, so that path has side effects beyond building the
 * error.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.error2

import android.graphics.ImageFormat
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.pelvinex.mobileEnablement.inAppCore.VICError
import com.pelvinex.mobileEnablement.inAppCore.VICErrorType
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppConfigInterface
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreInterfaceFactory
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.WorkState
import com.pelvinex.mobileEnablement.tlcmFeature.model.APIErrorDetail
import com.pelvinex.mobileEnablement.tlcmFeature.model.VTLError
import com.pelvinex.mobileEnablement.tlcmFeature.model.VTLErrorType
import com.pelvinex.mobileFoundation.dataProvider.Logger
import com.pelvinex.mobileFoundation.dataProvider.NetworkError

import java.lang.reflect.Method

/**
 * Holds no fields of its own; the only state kept across calls is ReflectionCache.methodCache,
 * which decode fills and reads.
 */
object VtlErrorMapper {
    /**
     * Passed as the second argument to the per-character transform in decode, so every decoded
     * literal depends on it.
     */
    private const val DECODE_KEY = -45609080

    fun mapVicError(vicError: VICError): VTLError {
        // Read fresh on each call, so the id reflects the config at mapping time; a missing id
        // becomes an empty string rather than null.
        val correlationId = VisaInAppCoreInterfaceFactory.getVisaInAppSdkConfigInterface().getCorrelationId().orEmpty()
        // Checked before errorType, so an offline failure reports NetworkFailure whatever
        // VICErrorType it carries.
        if (vicError.networkError != null && vicError.networkError is NetworkError.NoNetwork) {
            return VTLError(VTLErrorType.NetworkFailure.code,VTLErrorType.NetworkFailure.description,VTLErrorType.NetworkFailure,correlationId)
        }
        // An expression when with no else branch, so adding a VICErrorType constant stops
        // compilation here until it is mapped.
        return when (vicError.errorType) {
            VICErrorType.EmptyAppId -> VTLError(VTLErrorType.EmptyAppId.code,VTLErrorType.EmptyAppId.description,VTLErrorType.EmptyAppId,correlationId)
            VICErrorType.DeviceAuthenticationFailed -> VTLError(VTLErrorType.DeviceAuthenticationFailed.code,VTLErrorType.DeviceAuthenticationFailed.description,VTLErrorType.DeviceAuthenticationFailed,correlationId)
            VICErrorType.PlayIntegrityCheckFailed-> VTLError(VTLErrorType.PlayIntegrityCheckFailed.code,VTLErrorType.PlayIntegrityCheckFailed.description,VTLErrorType.PlayIntegrityCheckFailed,correlationId)
            VICErrorType.DeviceRootDetection -> VTLError(VTLErrorType.DeviceRootDetection.code,VTLErrorType.DeviceRootDetection.description,VTLErrorType.DeviceRootDetection,correlationId)
            VICErrorType.HookDetection -> VTLError(VTLErrorType.HookDetection.code,VTLErrorType.HookDetection.description,VTLErrorType.HookDetection,correlationId)
            // Registration failure is reported with the DeviceAuthenticationFailed type, code and
            // description, not a type of its own.
            VICErrorType.DeviceRegistrationFailed -> VTLError(VTLErrorType.DeviceAuthenticationFailed.code,VTLErrorType.DeviceAuthenticationFailed.description,VTLErrorType.DeviceAuthenticationFailed,correlationId)
            // NoNetwork was already handled above, so here only Server, Timeout, Unknown, another
            // subtype or null reach mapNetworkError, with ApiError as the fallback type.
            VICErrorType.DeviceAuthorizationFailed -> mapNetworkError(VTLErrorType.ApiError, vicError.networkError)
        }
    }

    /**
     * errorType is used only when networkError is null or none of the handled subtypes; every
     * other branch chooses its own type.
     */
    fun mapNetworkError(errorType: VTLErrorType, networkError: NetworkError? = null): VTLError {
        val correlationId = VisaInAppCoreInterfaceFactory.getVisaInAppSdkConfigInterface().getCorrelationId().orEmpty()
        if (networkError is NetworkError.NoNetwork) {
            return VTLError(VTLErrorType.NetworkFailure.code,VTLErrorType.NetworkFailure.description,VTLErrorType.NetworkFailure,correlationId)
        } else if (networkError is NetworkError.Server) {
            val serverError = networkError as NetworkError.Server
            // A 401 is treated as an expired session: session data is cleared first and app config
            // second, so the caller must set both up again before the next request.
            if (serverError.httpStatusCode == 401) {
                val visaInAppSdkConfigInterface: VisaInAppConfigInterface = VisaInAppCoreInterfaceFactory.getVisaInAppSdkConfigInterface()
                visaInAppSdkConfigInterface.clearSessionData()
                visaInAppSdkConfigInterface.clearAppConfig()
                return VTLError(VTLErrorType.SessionExpired.code,VTLErrorType.SessionExpired.description,VTLErrorType.SessionExpired,correlationId)
            } else {
                // Any other status, for example 400 or 500, is mapped from the reply body's reason
                // field instead of from the status code.
                return parseApiError(serverError.message)
            }
        } else if (networkError is NetworkError.Timeout || networkError is NetworkError.Unknown) {
            // Timeouts and unknown failures always give ApiError, even when the caller passed a
            // different errorType.
            return VTLError(VTLErrorType.ApiError.code,VTLErrorType.ApiError.description,VTLErrorType.ApiError,correlationId)
        } else {
            // Example: mapNetworkError(VTLErrorType.ApiError) with the default null networkError
            // lands here and returns ApiError.
            return VTLError(errorType.code,errorType.description,errorType,correlationId)
        }
    }

    /**
     * Never throws for bad JSON; a null body, a missing reason or a parse failure each end at the
     * ApiError return at the bottom.
     */
    private fun parseApiError(errorJson: String?): VTLError {
        val correlationId = VisaInAppCoreInterfaceFactory.getVisaInAppSdkConfigInterface().getCorrelationId().orEmpty()
        try {
            // Malformed text makes Gson throw JsonSyntaxException, which the catch below handles.
            val errorDetail = errorJson?.let { Gson().fromJson(it, APIErrorDetail::class.java) }
            val reason = errorDetail?.reason
            if (reason != null) {
                // String.hashCode is fixed by the Java spec, so these constants give the same
                // result on every run; decode runs only for a branch whose hash already matched.
                val reasonHash = reason.hashCode()
                // Each reason is matched by hash first, then against its decoded literal
                return when {
                    // Branches are tried in order and the first match wins; the decode arguments
                    // are shift, rotation, length, reverse flag and source text.
                    reasonHash == -1296669606 && reason == decode(KeyEvent.keyCodeFromString("") + 147, -ImageFormat.getBitsPerPixel(0), 8 - View.resolveSizeAndState(0, 0, 0), false, "").intern() -> VTLError(VTLErrorType.InvalidNonce.code,VTLErrorType.InvalidNonce.description,VTLErrorType.InvalidNonce,correlationId)
                    reasonHash == -1536510080 && reason == decode(144 - ImageFormat.getBitsPerPixel(0), ExpandableListView.getPackedPositionType(0L) + 9, 9 - TextUtils.getCapsMode("", 0, 0), false, "").intern() -> VTLError(VTLErrorType.PayloadDecryptionFailed.code,VTLErrorType.PayloadDecryptionFailed.description,VTLErrorType.PayloadDecryptionFailed,correlationId)
                    reasonHash == -1536510079 && reason == decode(ViewConfiguration.getScrollFriction().let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 } + 144, 8 - TextUtils.lastIndexOf("", '0'), 9 - (ViewConfiguration.getEdgeSlop() shr 16), false, "").intern() -> VTLError(VTLErrorType.SDKLockout.code,VTLErrorType.SDKLockout.description,VTLErrorType.SDKLockout,correlationId)
                    reasonHash == -557100040 && reason == decode(143 - KeyEvent.keyCodeFromString(""), (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 5, 11 - android.os.Process.getElapsedCpuTime().compareTo(0L), false, "").intern() -> VTLError(VTLErrorType.TokenNotFound.code,VTLErrorType.TokenNotFound.description,VTLErrorType.TokenNotFound,correlationId)
                    reasonHash == -557100039 && reason == decode(143 - (ViewConfiguration.getEdgeSlop() shr 16), 5 - TextUtils.indexOf("", '0', 0, 0), (ViewConfiguration.getDoubleTapTimeout() shr 16) + 10, false, "").intern() -> VTLError(VTLErrorType.InvalidRequest.code,VTLErrorType.InvalidRequest.description,VTLErrorType.InvalidRequest,correlationId)
                    // This hash and the one on the next branch both map to FeatureNotSupported.
                    reasonHash == -557100035 && reason == decode(144 - (ViewConfiguration.getTouchSlop() shr 8), (ViewConfiguration.getTouchSlop() shr 8) + 1, (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 10, false, "").intern() -> VTLError(VTLErrorType.FeatureNotSupported.code,VTLErrorType.FeatureNotSupported.description,VTLErrorType.FeatureNotSupported,correlationId)
                    reasonHash == -557100036 && reason == decode((ViewConfiguration.getScrollBarSize() shr 8) + 144, 3 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L), 10 - (ViewConfiguration.getPressedStateDuration() shr 16), false, "").intern() -> VTLError(VTLErrorType.FeatureNotSupported.code,VTLErrorType.FeatureNotSupported.description,VTLErrorType.FeatureNotSupported,correlationId)
                    // The only branch that passes true for reverse, so its literal is also
                    // reversed after rotation.
                    reasonHash == -557100034 && reason == decode(145 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L), 6 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24), 10 - TypedValue.complexToFraction(0, 0.0f, 0.0f).let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 }, true, "").intern() -> VTLError(VTLErrorType.TokenStatusExists.code,VTLErrorType.TokenStatusExists.description,VTLErrorType.TokenStatusExists,correlationId)
                    // A reason that matches no branch falls to the else case, giving the same
                    // ApiError as a missing reason.
                    reasonHash == 106734111 && reason == decode(147 - ((android.os.Process.getThreadPriority(0) + 20) shr 6), 2 - TextUtils.indexOf("", ""), 11 - android.os.Process.getElapsedCpuTime().compareTo(0L), false, "").intern() -> VTLError(VTLErrorType.InvalidCardId.code,VTLErrorType.InvalidCardId.description,VTLErrorType.InvalidCardId,correlationId)
                    else -> VTLError(VTLErrorType.ApiError.code, VTLErrorType.ApiError.description,VTLErrorType.ApiError,correlationId)
                }
            }
        } catch (exception: JsonSyntaxException) {
            // Only JsonSyntaxException is caught; after logging, control reaches the ApiError
            // return below.
            Logger.log( "" + exception.stackTrace)
        }
        return VTLError(VTLErrorType.ApiError.code, VTLErrorType.ApiError.description,VTLErrorType.ApiError,correlationId)
    }

    // Decodes an embedded literal: shifts and transforms each char, then optionally rotates and reverses the result
    private fun decode(shift: Int, rotation: Int, length: Int, reverse: Boolean, encoded: String?): String {
        // The loop indexes chars with !!, so encoded must be non-null and hold at least length
        // characters whenever length is above zero.
        val chars = encoded?.toCharArray()
        // WorkState carries index, current char and offset; it is handed to the reflected advance
        // method, which this loop relies on to move index forward.
        val state = WorkState()
        var result = CharArray(length)
        state.index = 0
        // Nothing in this loop body increments state.index itself; the loop ends only because the
        // advance call below updates it.
        while (state.index < length) {
            val position = state.index
            state.current = chars!![position]
            // Stores the shifted char code, for example code 10 with shift 147 becomes 157; the
            // transform below then replaces it.
            result[position] = (shift + state.current.code).toChar()
            // Reflected methods are cached under fixed integer keys, so each class and method
            // lookup happens once and later calls reuse it.
            val cache = ReflectionCache.methodCache
            try {
                var transform = cache[591890391]
                if (transform == null) {
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val transformClass = ReflectionCache.resolveClass(
                        50 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                        (56810 - TextUtils.lastIndexOf("", '0', 0)).toChar(),
                        if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1
                    ) as Class<*>
                    transform = transformClass.getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    cache[591890391] = transform
                }
                // Invoked with a null receiver, so the transform is a static method taking the
                // char code and DECODE_KEY and returning a Char.
                result[position] = (transform as Method).invoke(null, result[position].code, DECODE_KEY) as Char
            } catch (throwable: Throwable) {
                // Rethrowing the cause unwraps the reflection wrapper so the callee's own
                // exception reaches the caller.
                throw throwable.cause ?: throwable
            }
            try {
                // The same key is used by the reverse loop, so whichever lookup runs first fills
                // the cache entry for both.
                var advance = cache[-897428715]
                if (advance == null) {
                    advance = (ReflectionCache.resolveClass(
                        49 - android.os.Process.getGidForName(""),
                        ((ViewConfiguration.getLongPressTimeout() shr 16) + 56811).toChar(),
                        -1 - TextUtils.indexOf("", '0')
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                    cache[-897428715] = advance
                }
                (advance as Method).invoke(null, state, state)
            } catch (throwable: Throwable) {
                throw throwable.cause ?: throwable
            }
        }
        // Rotates left by rotation: length 5, rotation 2, "abcde" gives "cdeab"; a rotation above
        // length would make arraycopy throw, and zero or negative skips this step.
        if (rotation > 0) {
            state.offset = rotation
            val copy = CharArray(length)
            System.arraycopy(result, 0, copy, 0, length)
            // Moves the first offset chars of the snapshot to the end of result; the copy is
            // needed because the source and target overlap.
            System.arraycopy(copy, 0, result, length - state.offset, state.offset)
            System.arraycopy(copy, state.offset, result, 0, length - state.offset)
        }
        // Reversal is applied after rotation, so the two steps do not commute for the literal that
        // uses both.
        if (reverse) {
            val reversed = CharArray(length)
            // index is reset because the decode loop left it at length; advance again drives this
            // loop forward.
            state.index = 0
            while (state.index < length) {
                // Example for length 3: reversed becomes result[2], result[1], result[0].
                reversed[state.index] = result[length - state.index - 1]
                try {
                    val cache = ReflectionCache.methodCache
                    var advance = cache[-897428715]
                    if (advance == null) {
                        advance = (ReflectionCache.resolveClass(
                            TextUtils.lastIndexOf("", '0', 0) + 51,
                            ((ViewConfiguration.getScrollBarSize() shr 8) + 56811).toChar(),
                            View.combineMeasuredStates(0, 0)
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache[-897428715] = advance
                    }
                    (advance as Method).invoke(null, state, state)
                } catch (throwable: Throwable) {
                    throw throwable.cause ?: throwable
                }
            }
            // result now points to the reversed array, and the pre-reversal array is no longer
            // used.
            result = reversed
        }
        // Builds a new String from the chars; the callers intern it before comparing.
        return String(result)
    }
}
