/*
 * Builds an analytics metric name at run time, records the handler's wallet code under it, then
 * continues the provisioning flow on the main dispatcher. runSuspend derives an offset, a length
 * and a key char from platform calls and passes them to decodeString. That method turns chars of
 * ENCODED_CHARS into a string through static methods found by reflection and cached in
 * ReflectionCache.methods. The handler's walletCode must be set before runSuspend, and its
 * responder before WalletLookupCoroutine runs.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.activation

import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.analytics.MepAnalyticsReporter
import com.pelvinex.mobileEnablement.pushProvisioning.analytics.ProvisionStatusMapper
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.IntCell
import com.pelvinex.mobileEnablement.pushProvisioning.model.TokenDetailsList
import java.lang.reflect.Method
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reports the handler's wallet code to analytics, then hands the token details to
 * [WalletLookupCoroutine] on the main dispatcher.
 * @param handler Reference to the TokenProvisioningHandler instance for state access.
 * @param list Reference to the TokenDetailsList for response handling.
 */
internal class WalletCodeCoroutine(private val handler: TokenProvisioningHandler, private val list: TokenDetailsList) {

    @Suppress("LongParameterList")
    internal companion object {
        /**
         * Fixed key passed, with each char's seed and index, to the combining method in
         * decodeString.
         */
        private const val KEY: Long = 1181821998815386134L
        /**
         * decodeString reads ENCODED_CHARS[offset + index], so offset + length must stay within
         * its size or indexing throws.
         */
        private val ENCODED_CHARS: CharArray = charArrayOf()

        // Decodes `length` chars of ENCODED_CHARS starting at `offset` into out[0] via reflected helpers.
        private fun decodeString(
            offset: Int,
            length: Int,
            key: Char,
            out: Array<Any?>
        ) {
            // Counter handed to the reflected step method. Neither loop below changes cell.value
            // itself, so each loop ends only through that call changing it.
            val cell = IntCell()
            val values = LongArray(length)
            cell.value = 0
            while (cell.value < length) {
                val index = cell.value
                val encoded = ENCODED_CHARS[offset + index]
                val methods = ReflectionCache.methods
                val seed: Long
                try {
                    // Each reflected Method is cached under a fixed integer key. Class loading and
                    // getMethod run only while that slot is null, and later chars and calls reuse
                    // the cached Method.
                    var method = methods[1075736359]
                    if (method == null) {
                        val threadTime = SystemClock.currentThreadTimeMillis()
                        method = (ReflectionCache.loadClass(
                            50 - (android.os.Process.myTid() shr 22),
                            (java.lang.Long.compare(threadTime, -1L) + 56810).toChar(),
                            View.resolveSize(0, 0)
                        ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                        methods[1075736359] = method
                    }
                    // Static call (receiver null) that maps this encoded char's code to a Long
                    // seed.
                    seed = (method as Method).invoke(null, encoded.code) as Long
                } catch (e: Throwable) {
                    // Rethrowing the cause lets an exception raised inside the invoked method
                    // surface as itself rather than wrapped in InvocationTargetException. Each
                    // block below does the same.
                    throw e.cause ?: e
                }
                val mixed: Long
                try {
                    var method = methods[-1858653022]
                    if (method == null) {
                        val longType = Long::class.javaPrimitiveType
                        method = (ReflectionCache.loadClass(
                            View.MeasureSpec.makeMeasureSpec(0, 0) + 50,
                            (TextUtils.indexOf("", "", 0) + 56811).toChar(),
                            KeyEvent.keyCodeFromString("")
                        ) as Class<*>).getMethod("", longType, longType, longType, Int::class.javaPrimitiveType)
                        methods[-1858653022] = method
                    }
                    // Combines the seed with this position, KEY and the caller's key char into the
                    // value stored for this index.
                    mixed = (method as Method).invoke(null, seed, index.toLong(), KEY, key.code) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                values[index] = mixed
                try {
                    var method = methods[-291208670]
                    if (method == null) {
                        // The step call on the shared cell is the only code in this loop that can
                        // change cell.value.
                        method = (ReflectionCache.loadClass(
                            50 - java.lang.Float.compare(PointF.length(0f, 0f), 0f),
                            (56811 - (ViewConfiguration.getTouchSlop() shr 8)).toChar(),
                            Color.rgb(0, 0, 0) + 16777216
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        methods[-291208670] = method
                    }
                    (method as Method).invoke(null, cell, cell)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The second pass narrows each stored Long to Int, then to Char, keeping the low 16
            // bits. For example, 0x10041L becomes 65601 and then 'A' (0x41).
            val chars = CharArray(length)
            cell.value = 0
            while (cell.value < length) {
                val index = cell.value
                chars[index] = values[index].toInt().toChar()
                try {
                    val methods = ReflectionCache.methods
                    var method = methods[-291208670]
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            View.combineMeasuredStates(0, 0) + 50,
                            (56811 - Drawable.resolveOpacity(0, 0)).toChar(),
                            -1 - java.lang.Long.compare(ExpandableListView.getPackedPositionForChild(0, 0), 0L)
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        methods[-291208670] = method
                    }
                    (method as Method).invoke(null, cell, cell)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The result comes back through out[0], and runSuspend casts it to String.
            out[0] = String(chars)
        }
    }

    suspend fun runSuspend() {
        val s = KeyEvent.normalizeMetaState(0)
        val i = (ViewConfiguration.getFadingEdgeLength() shr 16) + 18
        val out = arrayOfNulls<Any>(1)
        decodeString(s, i, (34234 - java.lang.Long.signum(ExpandableListView.getPackedPositionForGroup(0))).toChar(), out)
        // Interned so equal metric names share one String instance.
        val metricName = (out[0] as String).intern()
        // walletCode must be set on the handler before this runs. Otherwise
        // UninitializedPropertyAccessException is thrown and no metric is sent.
        val walletCode = this.handler.walletCode
            ?: throw UninitializedPropertyAccessException("")
        MepAnalyticsReporter.trackMetric(metricName, ProvisionStatusMapper.walletCodeName(walletCode))
        // Runs only after the metric is tracked. WalletLookupCoroutine reads handler.responder,
        // throwing if it is null, and passes it with this list to handleTokenDetails.
        withContext(Dispatchers.Main) {
            WalletLookupCoroutine(handler, list).runSuspend()
        }
    }

}
