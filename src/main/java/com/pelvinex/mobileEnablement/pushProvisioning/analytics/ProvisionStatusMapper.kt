/*
 * Turns provisioning status strings, wallet codes and wallet category strings into the SDK's enums
 * and names, and builds a token provisioning session from shared state. The string checks in
 * parseProvisionStatus and isSupportedCode, and the names from walletCodeName, all compare against
 * or return text that decode produces from encodedChars and decodeKey. Those two fields are set
 * once by loadTables from the object's init block, so every decode call reads them only after
 * initialization. The other functions are plain mappings or null checks that do not touch that
 * state.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.analytics

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.interfaces.PushProvisioningState
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreInterfaceFactory
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.VPProvisionStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenStatus
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.IntCell
import com.pelvinex.mobileEnablement.pushProvisioning.samsungPay2.ProvisionResult
import com.pelvinex.mobileEnablement.pushProvisioning.tokenize.TokenProvisioner
import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModel

import java.lang.reflect.Method

/**
 * Stateless from the caller's side: every public function is safe to call repeatedly, and only
 * decode reads the private fields.
 */
object ProvisionStatusMapper {
    /**
     * Seed passed to the per-character decoding method for every character; it is read on each
     * call, not copied per call.
     */
    private var decodeKey: Long = 0L
    /**
     * Source table that decode slices by offset and length; every slice must lie within this array
     * or indexing throws.
     */
    private var encodedChars: CharArray = CharArray(0)

    init {
        loadTables()
    }

    /**
     * Assigns both fields that decode reads, so it must run before any public function; the init
     * block guarantees that.
     */
    private fun loadTables() {
        encodedChars = charArrayOf()
        decodeKey = -3961608291409817399L
    }

    // Decodes a slice of the encoded character table into out[0]; each character goes through
    // methods looked up reflectively and cached in ReflectionCache.
    private fun decode(offset: Int, length: Int, key: Char, out: Array<Any?>) {
        // The loop body never increments counter.value itself, so the loop advances only through
        // the method invoked with the counter as both arguments.
        val counter = IntCell()
        val values = LongArray(length)
        counter.value = 0
        while (counter.value < length) {
            val index = counter.value
            val encoded = encodedChars[offset + index]
            val cache: MutableMap<Int, Any>
            val charCode: Long
            try {
                val args = arrayOf<Any?>(encoded.code)
                cache = ReflectionCache.methodCache
                // The resolved Method is cached under a fixed int key in the shared
                // ReflectionCache map, so loadClass and getMethod run only on the first miss and
                // later characters reuse the entry.
                var method = cache[1075736359]
                if (method == null) {
                    val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    method = (ReflectionCache.loadClass(
                        (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 50,
                        (56811 - TextUtils.getOffsetAfter("", 0)).toChar(),
                        Color.green(0)
                    ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                    cache[1075736359] = method
                }
                charCode = (method as Method).invoke(null, *args) as Long
            } catch (th: Throwable) {
                // Reflective invoke wraps exceptions thrown by the target in
                // InvocationTargetException; rethrowing the cause surfaces the original error, and
                // the throwable itself is rethrown when it has no cause.
                throw th.cause ?: th
            }
            val position = counter.value.toLong()
            val seed = decodeKey
            val decoded: Long
            try {
                // Each character's value depends on its mapped code, its position in the slice,
                // the shared seed and the caller's key char, so the same encoded char at two
                // positions can yield different output.
                val args = arrayOf<Any?>(charCode, position, seed, key.code)
                var method = cache[-1858653022]
                if (method == null) {
                    val decoderClass = ReflectionCache.loadClass(
                        50 - (KeyEvent.getMaxKeyCode() shr 16),
                        (-16720405 - Color.rgb(0, 0, 0)).toChar(),
                        TextUtils.getOffsetAfter("", 0)
                    ) as Class<*>
                    val longType = Long::class.javaPrimitiveType
                    method = decoderClass.getMethod("", longType, longType, longType, Int::class.javaPrimitiveType)
                    cache[-1858653022] = method
                }
                decoded = (method as Method).invoke(null, *args) as Long
            } catch (th: Throwable) {
                throw th.cause ?: th
            }
            // Results are stored by index, so the second pass can rebuild the string in the same
            // order.
            values[index] = decoded
            try {
                val args = arrayOf<Any?>(counter, counter)
                var method = cache[-291208670]
                if (method == null) {
                    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    method = (ReflectionCache.loadClass(
                        (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 49,
                        (56811 - (KeyEvent.getMaxKeyCode() shr 16)).toChar(),
                        ExpandableListView.getPackedPositionType(0L)
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                    cache[-291208670] = method
                }
                (method as Method).invoke(null, *args)
            } catch (th: Throwable) {
                throw th.cause ?: th
            }
        }
        // Each decoded Long is narrowed to Int and then Char, so only its low 16 bits survive; for
        // example 0x10041 becomes 0x0041.
        val chars = CharArray(length)
        counter.value = 0
        while (counter.value < length) {
            val index = counter.value
            chars[index] = values[index].toInt().toChar()
            try {
                val args = arrayOf<Any?>(counter, counter)
                val cache: MutableMap<Int, Any> = ReflectionCache.methodCache
                var method = cache[-291208670]
                if (method == null) {
                    val gravity = 50 - Gravity.getAbsoluteGravity(0, 0)
                    val classKey = (56810 - KeyEvent.getModifierMetaStateMask().toByte()).toChar()
                    val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    method = (ReflectionCache.loadClass(
                        gravity,
                        classKey,
                        (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) - 1
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                    cache[-291208670] = method
                }
                (method as Method).invoke(null, *args)
            } catch (th: Throwable) {
                throw th.cause ?: th
            }
        }
        // The string is returned through out[0] instead of a return value, and every caller casts
        // that slot to String.
        out[0] = String(chars)
    }

    /**
     * Checks the two decoded codes in order and returns on the first match; any other input,
     * including an empty string, gives NotAvailable, and this function never returns
     * AlreadyProvisionedAndSetAsDefault.
     */
    fun parseProvisionStatus(statusCode: String): VPProvisionStatus {
        val readyCode = arrayOfNulls<Any>(1)
        decode(
            TextUtils.indexOf("", "", 0) + 11,
            TextUtils.lastIndexOf("", '0') + 9,
            (TextUtils.lastIndexOf("", '0', 0, 0) + 31061).toChar(),
            readyCode
        )
        // Kotlin's == on strings compares content, so intern() does not change whether the
        // comparison matches.
        if (statusCode == (readyCode[0] as String).intern()) {
            return VPProvisionStatus.ReadyToProvision
        }
        val provisionedCode = arrayOfNulls<Any>(1)
        decode(
            TextUtils.getTrimmedLength("") + 19,
            View.MeasureSpec.getSize(0) + 11,
            (15047 - Drawable.resolveOpacity(0, 0)).toChar(),
            provisionedCode
        )
        if (statusCode == (provisionedCode[0] as String).intern()) {
            return VPProvisionStatus.AlreadyProvisioned
        }
        return VPProvisionStatus.NotAvailable
    }

    /**
     * True only for an exact, case-sensitive match with the single decoded code.
     */
    fun isSupportedCode(code: String): Boolean {
        val elapsedCpuTime = Process.getElapsedCpuTime()
        val supportedCode = arrayOfNulls<Any>(1)
        decode(
            TextUtils.indexOf("", "", 0),
            11 - (Process.myPid() shr 22),
            (31477 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)).toChar(),
            supportedCode
        )
        return code == (supportedCode[0] as String).intern()
    }

    /**
     * The when is exhaustive over VPProvisionStatus: both already-provisioned variants collapse to
     * one token status, and NotAvailable maps to Unknown.
     */
    fun toTokenStatus(status: VPProvisionStatus): VPTokenStatus {
        return when (status) {
            VPProvisionStatus.ReadyToProvision -> VPTokenStatus.ReadyToProvision
            VPProvisionStatus.AlreadyProvisioned,
            VPProvisionStatus.AlreadyProvisionedAndSetAsDefault -> VPTokenStatus.AlreadyProvisioned
            VPProvisionStatus.NotAvailable -> VPTokenStatus.Unknown
        }
    }

    /**
     * Each branch decodes its own slice of the table into the same one-slot array; the else branch
     * covers every wallet code other than the two named ones.
     */
    fun walletCodeName(code: VPSupportedWalletCode): String {
        val name = arrayOfNulls<Any>(1)
        when (code) {
            VPSupportedWalletCode.GooglePayPushProvision -> {
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                decode(
                    (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 30,
                    10 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                    ((Process.getThreadPriority(0) + 20) shr 6).toChar(),
                    name
                )
            }
            VPSupportedWalletCode.SamsungPayPushProvision -> {
                decode(
                    (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 40,
                    11 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                    (ExpandableListView.getPackedPositionChild(0L) + 1).toChar(),
                    name
                )
            }
            else -> {
                decode(
                    (ViewConfiguration.getScrollBarSize() shr 8) + 51,
                    9 - KeyEvent.getDeadChar(0, 0),
                    (48446 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)).toChar(),
                    name
                )
            }
        }
        return (name[0] as String).intern()
    }

    /**
     * False when the result is null or when walletId or deviceId is null or empty; true needs both
     * ids present.
     */
    fun hasRequiredFields(result: ProvisionResult?): Boolean {
        return result != null && !result.walletId.isNullOrEmpty() && !result.deviceId.isNullOrEmpty()
    }

    /**
     * Returns null when PushProvisioningState has no card config; the !! throws a
     * NullPointerException if the SDK config has no application context.
     */
    fun createProvisioningSession(): TokenProvisioner? {
        val config: ProvisioningModel.CardDetails? = PushProvisioningState.getConfig()
        return if (config != null) {
            TokenProvisioner(
                VisaInAppCoreInterfaceFactory.getVisaInAppSdkConfigInterface().getApplicationContext()!!,
                config,
                PushProvisioningState.getService()
            )
        } else null
    }

    /**
     * Compares the input with each category's getCategory() in the order written, so the first
     * equal category wins; unmatched input goes to DEFAULT_CATEGORY.
     */
    fun parseWalletCategory(walletCategory: String?): ProvisioningModel.WalletCategory {
        return when {
            walletCategory == ProvisioningModel.WalletCategory.WALLET_CATEGORY_PAYS.getCategory() -> ProvisioningModel.WalletCategory.WALLET_CATEGORY_PAYS
            walletCategory == ProvisioningModel.WalletCategory.WALLET_CATEGORY_SYNC_FLOW.getCategory() -> ProvisioningModel.WalletCategory.WALLET_CATEGORY_SYNC_FLOW
            walletCategory == ProvisioningModel.WalletCategory.WALLET_CATEGORY_ASYNC_FLOW.getCategory() -> ProvisioningModel.WalletCategory.WALLET_CATEGORY_ASYNC_FLOW
            else -> ProvisioningModel.WalletCategory.DEFAULT_CATEGORY
        }
    }
}
