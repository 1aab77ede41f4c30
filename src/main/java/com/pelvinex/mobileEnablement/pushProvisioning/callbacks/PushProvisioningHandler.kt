package com.pelvinex.mobileEnablement.pushProvisioning.callbacks

import android.graphics.Color
import android.media.AudioTrack
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.VPDalviRixResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceDetail
import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceType
import com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType
import com.pelvinex.mobileEnablement.pushProvisioning.VPToken
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.IntCell
import com.pelvinex.mobileEnablement.pushProvisioning.errorMapping.VPErrorMapper
import com.pelvinex.mobileFoundation.dataProvider.Logger
import java.lang.reflect.Method

internal class PushProvisioningHandler {

    fun cancel(didCancel: Boolean, token: VPToken) {
        if (didCancel) {
            val decoded = arrayOfNulls<Any>(1)
            decodeString(
                ViewConfiguration.getJumpTapTimeout() shr 16,
                (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 111,
                Color.red(0).toChar(),
                decoded
            )
            Logger.log((decoded[0] as String).intern())
            val vpError = VPErrorMapper.mapNetworkError(VPErrorType.CancelledByUser)
            getState(this@PushProvisioningHandler)?.onError(vpError)

        } else {
            val decoded = arrayOfNulls<Any>(1)
            decodeString(
                ExpandableListView.getPackedPositionChild(0L) + 112,
                (ViewConfiguration.getWindowTouchSlop() shr 8) + 118,
                KeyEvent.getDeadChar(0, 0).toChar(),
                decoded
            )
            Logger.log((decoded[0] as String).intern())
            getListener(this@PushProvisioningHandler).dalviRixSuccess(
                getVisaInterface(this@PushProvisioningHandler),
                VPDalviRixResponse(listOf(
                    VPToken(
                        VPDeviceType.CurrentDevice,
                        VPDeviceDetail(),
                        token.tokenStatus,
                        token.provisionStatus,
                        token.reason
                    )
                ))
            )
        }
    }

    companion object {
        private var key = 7072761630654702742L;
        private var charTable = charArrayOf()
        private var decodeSeed = 0;
        private var decodeState = decodeSeed + 1;


        // Each character is decoded through reflective helpers that are looked up once and cached.
        private fun decodeString(offset: Int, length: Int, mask: Char, decodedData: Array<Any?>) {

            val buffer = IntCell()
            val encodedLongArray = LongArray(length)
            buffer.value = 0
            while (buffer.value < length) {
                val index = buffer.value
                val seed = decodeSeed + 5
                decodeState = seed % 128
                val ch = if (seed % 2 == 0) charTable[offset - index] else charTable[offset + index]
                val cache = ReflectionCache.methodCache

                val charValue: Long
                try {
                    var method = cache[1075736359]
                    if (method == null) {
                        method = (ReflectionCache.resolveClass(
                            50 - TextUtils.getOffsetBefore("", 0),
                            (56811 - TextUtils.indexOf("", "", 0, 0)).toChar(),
                            View.combineMeasuredStates(0, 0)
                        ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                        cache[1075736359] = method
                    }
                    charValue = (method as Method).invoke(null, ch.code) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                val decodedValue: Long
                try {
                    var method = cache[-1858653022]
                    if (method == null) {
                        val classSeed = 50 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                        val classKey = (TextUtils.indexOf("", "", 0) + 56811).toChar()
                        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        method = (ReflectionCache.resolveClass(
                            classSeed,
                            classKey,
                            1 - java.lang.Long.signum(globalActionKeyTimeout)
                        ) as Class<*>).getMethod(
                            "",
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        cache[-1858653022] = method
                    }
                    decodedValue = (method as Method).invoke(null, charValue, buffer.value.toLong(), key, mask.code) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                encodedLongArray[index] = decodedValue

                try {
                    var method = cache[-291208670]
                    if (method == null) {
                        val classSeed = ExpandableListView.getPackedPositionType(0L) + 50
                        val minVolume = AudioTrack.getMinVolume()
                        method = (ReflectionCache.resolveClass(
                            classSeed,
                            ((if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 56811).toChar(),
                            ViewConfiguration.getMaximumFlingVelocity() shr 16
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache[-291208670] = method
                    }
                    (method as Method).invoke(null, buffer, buffer)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            val chars = CharArray(length)
            buffer.value = 0
            while (buffer.value < length) {
                decodeState = (decodeSeed + 49) % 128
                chars[buffer.value] = LONG2CHAR(encodedLongArray[buffer.value])
                try {
                    val cache = ReflectionCache.methodCache
                    var method = cache[-291208670]
                    if (method == null) {
                        method = (ReflectionCache.resolveClass(
                            TextUtils.indexOf("", "", 0, 0) + 50,
                            (TextUtils.indexOf("", "", 0) + 56811).toChar(),
                            ViewConfiguration.getTapTimeout() shr 16
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache[-291208670] = method
                    }
                    (method as Method).invoke(null, buffer, buffer)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            decodedData[0] = String(chars)


        }

        private fun LONG2CHAR(l: Long): Char {
            return l.toInt().toChar()
        }

    }

}
