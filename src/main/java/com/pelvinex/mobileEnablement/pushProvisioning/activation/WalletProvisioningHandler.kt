/*
 * Starts card activation on a wallet for a wallet code task, or logs a message when the code is
 * not the Samsung Pay one. handleWalletCode reads the card config from PushProvisioningState and
 * does nothing when none is stored. For the Samsung Pay code it hands the config to launchSpinner,
 * which opens the headless SpinnerActivity. Any other code goes to the companion's decode routine,
 * whose string output is logged. decode rebuilds a string from the shared decodeTable, a derived
 * key and one of three input forms, and it caches each reflectively resolved method in
 * ReflectionCache under a numeric id.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.activation

import android.graphics.Color
import android.graphics.ImageFormat
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.interfaces.PushProvisioningState
import com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.ui.headless.SpinnerActivity
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreInterfaceFactory
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileEnablement.pushProvisioning.callbacks.Bindable
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.RangeState
import com.pelvinex.mobileEnablement.pushProvisioning.responses.ProvisioningListener
import com.pelvinex.mobileEnablement.pushProvisioning.tasks.WalletCodeTask
import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModel.CardDetails
import com.pelvinex.mobileFoundation.dataProvider.Logger
import java.lang.reflect.Method

internal class WalletProvisioningHandler : Bindable<ProvisioningListener, WalletCodeTask> {

    /**
     * Handler method that launches the spinner activity. The config data forms a part of the payload to launcher.
     * @param config : The card details related to the wallet code to be acted upon
     */
    private fun launchSpinner(
        config: CardDetails,
        googleProvisioningPayload: String? = null,
        webProvisioningPayload: String? = null,
        samsungReferenceId: String? = null,
        samsungCardId: String? = "",
    ) {
        // The `!!` throws NullPointerException if the in-app SDK config has no application context
        // yet. A null samsungCardId becomes "" through orEmpty, so the activity always receives a
        // non-null card id.
        SpinnerActivity.launch(
            VisaInAppCoreInterfaceFactory.getVisaInAppSdkConfigInterface().getApplicationContext()!!,
            config,
            googleProvisioningPayload,
            webProvisioningPayload,
            samsungReferenceId,
            samsungCardId.orEmpty(),
        )
    }

    /**
     * This method initiates the activation of the card on the wallet based on input wallet code.
     */
    suspend fun handleWalletCode(walletCodeModel: WalletCodeTask) {

        // With no stored config, the let block is skipped for every wallet code: nothing is
        // launched and nothing is logged.
        PushProvisioningState.getConfig()?.let {
            when (walletCodeModel.walletCode) {
                VPSupportedWalletCode.SamsungPayPushProvision -> {
                    // The enum name of the wallet code goes into the googleProvisioningPayload
                    // slot. The other payloads keep their defaults: null, and "" for
                    // samsungCardId.
                    launchSpinner(
                        config = it,
                        googleProvisioningPayload = VPSupportedWalletCode.SamsungPayPushProvision.name,
                    )
                }

                else -> {
                    // decode writes its result into slot 0 of this one-element array. The cast
                    // below relies on decode returning normally after filling that slot.
                    val decoded = arrayOfNulls<Any>(1)
                    // The offset is the maximum drawing cache size shifted right by 24 bits, plus
                    // 127. codes and chars are passed as null, so only the byte branch can run
                    // without a `!!` failing.
                    decode((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 127, null, null, "", decoded)
                    Logger.log((decoded[0] as String).intern())
                }
            }
        }
    }

    companion object {
        /**
         * Branch selectors for decode, tested in the order bytes, chars, then int codes. decodeKey
         * is not used directly; it first goes through a runtime-resolved method.
         */
        private var decodeWithBytes = true
        private var decodeKey = 1821380441
        private var decodeWithChars = true
        private var decodeTable = charArrayOf()

        /**
         * Decodes a stored string and places the result in the first slot of [out].
         */
        private fun decode(offset: Int, codes: IntArray?, chars: String?, bytes: String?, out: Array<Any?>) {
            // ISO-8859-1 turns each char into exactly one byte. Kotlin bytes are signed, so each
            // value lies in -128..127 before offset is added.
            val byteData = bytes?.toByteArray(Charsets.ISO_8859_1)
            val charData = chars?.toCharArray()
            // RangeState carries position and limit for the decode loops. The reflected advancing
            // method reads and updates them too.
            val range = RangeState()
            var table = decodeTable

            // Each table entry is first mapped through a method resolved at runtime.
            val mappedTable = CharArray(table.size)
            // Each table char is mapped through a static Int-taking method. Only the local copy is
            // replaced, so decodeTable itself stays unchanged between calls.
            for (index in table.indices) {
                mappedTable[index] = try {
                    // A cache miss resolves the method once and stores it under the same id, so
                    // later calls skip resolveClass and getMethod.
                    var method = ReflectionCache.methods[1075944896]
                    if (method == null) {
                        method = (ReflectionCache.resolveClass(
                            49 - ImageFormat.getBitsPerPixel(0),
                            (56811 - Color.alpha(0)).toChar(),
                            Color.green(0),
                        ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                        ReflectionCache.methods[1075944896] = method
                    }
                    (method as Method).invoke(null, table[index].code) as Char
                } catch (e: Throwable) {
                    // Reflective invoke wraps thrown exceptions in InvocationTargetException.
                    // Rethrowing the cause surfaces the original exception to the caller.
                    throw e.cause ?: e
                }
            }
            table = mappedTable

            // The key subtracted from every table char comes from decodeKey passed through another
            // cached static Int method.
            val key = try {
                var method = ReflectionCache.methods[1075974687]
                if (method == null) {
                    val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    method = (ReflectionCache.resolveClass(
                        50 - Color.blue(0),
                        (56811 - View.getDefaultSize(0, 0)).toChar(),
                        complexToFraction.compareTo(0.0f),
                    ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                    ReflectionCache.methods[1075974687] = method
                }
                (method as Method).invoke(null, decodeKey) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            if (decodeWithBytes) {
                val byteValues = byteData!!
                // Input is read back to front: result[position] takes element limit-1-position.
                // For a 3-element input, position 0 reads element 2, so the output is reversed.
                range.limit = byteValues.size
                val result = CharArray(range.limit)
                range.position = 0
                while (range.position < range.limit) {
                    // The table index is the byte plus offset and must fall inside the mapped
                    // table, or ArrayIndexOutOfBoundsException is thrown. Char minus Int yields a
                    // Char.
                    result[range.position] = table[byteValues[range.limit - 1 - range.position] + offset] - key
                    // The position is advanced by a method resolved at runtime.
                    try {
                        var method = ReflectionCache.methods[132438052]
                        if (method == null) {
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            method = (ReflectionCache.resolveClass(
                                (ViewConfiguration.getJumpTapTimeout() shr 16) + 50,
                                (ExpandableListView.getPackedPositionGroup(0L) + 56811).toChar(),
                                scrollFriction.compareTo(0.0f) - 1,
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.methods[132438052] = method
                        }
                        (method as Method).invoke(null, range, range)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                out[0] = String(result)
                return
            }

            if (decodeWithChars) {
                // `!!` throws if this branch is selected while chars is null.
                val charValues = charData!!
                range.limit = charValues.size
                val result = CharArray(range.limit)
                range.position = 0
                while (range.position < range.limit) {
                    // Unlike the byte branch, this branch subtracts offset from the char code
                    // before indexing the table.
                    result[range.position] = table[charValues[range.limit - 1 - range.position].code - offset] - key
                    // The position is advanced by a method resolved at runtime.
                    try {
                        var method = ReflectionCache.methods[132438052]
                        if (method == null) {
                            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            method = (ReflectionCache.resolveClass(
                                ExpandableListView.getPackedPositionChild(0L) + 51,
                                (56811 - (ViewConfiguration.getPressedStateDuration() shr 16)).toChar(),
                                complexToFraction.compareTo(0.0f),
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.methods[132438052] = method
                        }
                        (method as Method).invoke(null, range, range)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                out[0] = String(result)
                return
            }

            // The fallback int-code path needs codes to be non-null and advances position itself
            // rather than through reflection.
            val codeValues = codes!!
            range.limit = codeValues.size
            val result = CharArray(range.limit)
            range.position = 0
            while (range.position < range.limit) {
                result[range.position] = table[codeValues[range.limit - 1 - range.position] - offset] - key
                range.position++
            }
            out[0] = String(result)
        }
    }
}
