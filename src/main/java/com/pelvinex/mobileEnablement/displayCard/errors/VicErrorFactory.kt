package com.pelvinex.mobileEnablement.displayCard.errors

import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration

import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.displayCard.decode.CharPermuter
import com.pelvinex.mobileEnablement.displayCard.repository.NetworkErrorState
import com.pelvinex.mobileEnablement.inAppCore.VICError
import com.pelvinex.mobileEnablement.inAppCore.VICErrorType
import com.pelvinex.mobileFoundation.dataProvider.Headers
import com.pelvinex.mobileFoundation.dataProvider.NetworkError

import java.lang.reflect.Method

/**
 * Factory for creating VICError instances that share a common source name.
 *
 * The source name is set once through [setSourceName] and used for every VICError created here.
 */
object VicErrorFactory {
    private lateinit var sourceName: String

    private val stringKey: Long = 2230525978130490735L

    /**
     * Creates a VICError whose network error is mapped from the given state.
     *
     * @param type The specific error type
     * @param networkError The state to map to a network error
     * @return VICError with the common source name
     */
    fun createError(
        type: VICErrorType,
        networkError: NetworkErrorState
    ): VICError = VICError(
        errorType = type,
        correlationId = sourceName,
        networkError = mapFetchFailure(networkError)
    )

    /**
     * Creates a VICError with the given network error.
     *
     * @param type The specific error type
     * @param networkError Optional underlying network error
     * @return VICError with the common source name
     */
    fun createNetworkError(
        type: VICErrorType,
        networkError: NetworkError? = null
    ): VICError = VICError(
        errorType = type,
        correlationId = sourceName,
        networkError = networkError
    )

    fun setSourceName(sourceName: String) {
        VicErrorFactory.sourceName = sourceName
    }

    private fun mapFetchFailure(
        networkErrorState: NetworkErrorState
    ): NetworkError {
        return when (networkErrorState) {
            is NetworkErrorState.NoNetworkErrorState -> NetworkError.NoNetwork()
            is NetworkErrorState.TimeoutErrorState -> NetworkError.Timeout()
            else -> {
                NetworkError.Server(
                    httpStatusCode = 500,
                    headers = Headers.Builder().build(),
                    message = decodeString("", (ViewConfiguration.getPressedStateDuration() shr 16) + 1).intern()
                )
            }
        }
    }

    // Decodes an obfuscated string through reflectively loaded helper methods
    private fun decodeString(encoded: String?, length: Int): String {
        val chars = CharPermuter.permute(stringKey xor 0x115ecac6fe020ea6L, encoded?.toCharArray(), length)
        val permuter = CharPermuter()
        permuter.position = 4
        while (permuter.position < chars.size) {
            val index = permuter.position
            permuter.offset = index - 4
            val mixed = (chars[index].code xor chars[index % 4].code).toLong()
            val offset = permuter.offset.toLong()
            val key = stringKey
            val methods = ReflectionCache.methods
            val decoded = try {
                var charMethod: Any? = methods.get(-913542136)
                if (charMethod == null) {
                    val helperClass = ReflectionCache.loadClass(
                        2921 - TextUtils.indexOf("", '0', 0, 0),
                        (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(),
                        View.resolveSizeAndState(0, 0, 0) + 47
                    ) as Class<*>
                    val longType = Long::class.javaPrimitiveType
                    charMethod = helperClass.getMethod("", longType, longType, longType)
                    methods.put(-913542136, charMethod)
                }
                (charMethod as Method).invoke(null, mixed, offset, key) as Char
            } catch (t: Throwable) {
                throw t.cause ?: t
            }
            chars[index] = decoded
            try {
                var advanceMethod: Any? = methods.get(1524650808)
                if (advanceMethod == null) {
                    val classId = View.combineMeasuredStates(0, 0) + 2969
                    val threadTime = SystemClock.currentThreadTimeMillis()
                    advanceMethod = (ReflectionCache.loadClass(
                        classId,
                        ((if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) - 1).toChar(),
                        47 - TextUtils.getCapsMode("", 0, 0)
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                    methods.put(1524650808, advanceMethod)
                }
                (advanceMethod as Method).invoke(null, permuter, permuter)
            } catch (t: Throwable) {
                throw t.cause ?: t
            }
        }
        return String(chars, 4, chars.size - 4)
    }
}
