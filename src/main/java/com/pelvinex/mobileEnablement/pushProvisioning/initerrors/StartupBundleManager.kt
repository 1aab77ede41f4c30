/*
 * Supplies a fixed list of supported wallets to a wrapped provisioning listener, in place of
 * whatever result the SDK reports for the supported-wallet query. Both the success and the failure
 * callback build the list through getSupportedWallets and pass it on as a success. The list
 * entries' display strings are produced at run time by the companion's decodeInterned, which reads
 * a shared character table and calls methods it looks up reflectively through ReflectionCache. The
 * companion's counters are static, so every instance of the class steps the same values, each kept
 * within 0..127 by modulo 128.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.initerrors

import android.graphics.Color
import android.graphics.ImageFormat
import android.os.Build
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceDetail
import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceType
import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPProvisionStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWallet
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPTestScenario
import com.pelvinex.mobileEnablement.pushProvisioning.VPToken
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningInterface
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningListener
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.IntCell
import com.pelvinex.mobileEnablement.pushProvisioning.log.WalletCodeStrings

import java.lang.reflect.Method

/**
 * This class modifies the Wallet information in:
 *
 * supportedWalletSuccess the response is replaced with a fixed list of supported wallets.
 * supportedWalletFailure the error is replaced with success
 */
internal class StartupBundleManager(
    listener: VisaPushProvisioningListener,
    status: VPProvisionStatus = VPProvisionStatus.ReadyToProvision
) : DelegatingProvisioningListener(listener) {

    /**
     * Put in front of the log text in supportedWalletFailure; as a public JvmField, callers can
     * replace it after construction.
     */
    @JvmField
    var logPrefix: String = "TestScenario: ${VPTestScenario.GetWalletsSuccess}"

    /**
     * Copied into every VPToken that getSupportedWallets builds; it is read on each call, so a
     * change after construction shows up in later lists.
     */
    @JvmField
    var provisionStatus: VPProvisionStatus = status

    /**
     * Builds a new list on each call with exactly two wallets: one chosen by device manufacturer,
     * and then the VCEH wallet, which is always added.
     */
    fun getSupportedWallets(): VPSupportedWalletResponse {
        val supportedTokenList = mutableListOf<VPSupportedWallet>()
        // Build.MANUFACTURER is compared with a decoded string: a match picks the SamsungPay
        // wallet code, and any other value, including a mismatch in letter case, picks GooglePay.
        val manufacturer = Build.MANUFACTURER

        if (manufacturer == decodeInterned(
                ViewConfiguration.getMinimumFlingVelocity() shr 16,
                Color.blue(0) + 7,
                (1 - SystemClock.uptimeMillis().compareTo(0L)).toChar()
            )
        ) {
            // Each wallet gets three decoded strings and one token for the current device, with an
            // empty VPDeviceDetail and Unknown token status.
            supportedTokenList.add(
                VPSupportedWallet(
                    VPSupportedWalletCode.SamsungPayPushProvision,
                    decodeInterned(
                        SystemClock.uptimeMillis().compareTo(0L) + 6,
                        7 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                        (9724 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).toChar()
                    ),
                    decodeInterned(
                        14 - KeyEvent.keyCodeFromString(""),
                        View.getDefaultSize(0, 0) + 4,
                        ((ViewConfiguration.getKeyRepeatDelay() shr 16) + 21808).toChar()
                    ),
                    decodeInterned(
                        TextUtils.indexOf("", '0') + 19,
                        KeyEvent.getDeadChar(0, 0) + 25,
                        (((Process.getThreadPriority(0) + 20) shr 6) + 17666).toChar()
                    ),
                    listOf(
                        VPToken(
                            VPDeviceType.CurrentDevice,
                            VPDeviceDetail(),
                            VPTokenStatus.Unknown,
                            provisionStatus
                        )
                    )
                )
            )
        } else {
            // Same shape as the Samsung entry; only the wallet code and the decoded strings
            // differ.
            supportedTokenList.add(
                VPSupportedWallet(
                    VPSupportedWalletCode.GooglePayPushProvision,
                    decodeInterned(
                        -16777173 - Color.rgb(0, 0, 0),
                        6 - TypedValue.complexToFloat(0).let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 },
                        TextUtils.indexOf("", "", 0, 0).toChar()
                    ),
                    decodeInterned(
                        14 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                        3 - ImageFormat.getBitsPerPixel(0),
                        (Color.alpha(0) + 21808).toChar()
                    ),
                    decodeInterned(
                        49 - (ViewConfiguration.getScrollBarSize() shr 8),
                        -16777195 - Color.rgb(0, 0, 0),
                        (Color.argb(0, 0, 0, 0) + 26370).toChar()
                    ),
                    listOf(
                        VPToken(
                            VPDeviceType.CurrentDevice,
                            VPDeviceDetail(),
                            VPTokenStatus.Unknown,
                            provisionStatus
                        )
                    )
                )
            )
            // The shared counter is stepped only on this branch, so the manufacturer check decides
            // whether stateA moves during this call.
            stateA = (stateB + 75) % 128
        }

        // Unlike the manufacturer-based entry, this token is for the Web device type and carries a
        // null device detail.
        supportedTokenList.add(
            VPSupportedWallet(
                VPSupportedWalletCode.VCEHPushProvision,
                decodeInterned(
                    70 - View.combineMeasuredStates(0, 0),
                    12 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                    ((ViewConfiguration.getLongPressTimeout() shr 16) + 47327).toChar()
                ),
                decodeInterned(
                    (Process.myTid() shr 22) + 82,
                    3 - (Process.myPid() shr 22),
                    (Process.myTid() shr 22).toChar()
                ),
                decodeInterned(
                    (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 85,
                    25 - TextUtils.indexOf("", "", 0),
                    Gravity.getAbsoluteGravity(0, 0).toChar()
                ),
                listOf(
                    VPToken(
                        VPDeviceType.Web,
                        null,
                        VPTokenStatus.Unknown,
                        provisionStatus
                    )
                )
            )
        )

        // The response always wraps the two-entry list built above.
        return VPSupportedWalletResponse(supportedTokenList)
    }


    /**
     * The error is only written to the log; the wrapped listener receives a success with the fixed
     * list, never the failure.
     */
    override fun supportedWalletFailure(sdk: VisaPushProvisioningInterface, error: VPError) {
        // Steps the shared counters. Because the companion is static, these updates run across all
        // instances and calls.
        stateB = (stateA + 71) % 128
        // The log text shows the original error code and description before they are dropped.
        WalletCodeStrings.print("${logPrefix}getSupportedWallets: replaced error  ${error.code} ${error.description} with success Click to Pay ${VPProvisionStatus.ReadyToProvision.name}")
        // The same fixed list as in supportedWalletSuccess, so callers of the wrapped listener
        // cannot tell a failed query from a successful one.
        listener.supportedWalletSuccess(sdk, getSupportedWallets())
        val exitState = stateB + 5
        stateA = exitState % 128
        if (exitState % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
    }

    /**
     * The wallets passed in are ignored; on both branches the wrapped listener gets the list from
     * getSupportedWallets.
     */
    override fun supportedWalletSuccess(sdk: VisaPushProvisioningInterface, wallets: VPSupportedWalletResponse) {
        // Reads the counter left by earlier calls, so which branch runs depends on the order of
        // earlier callbacks on any instance.
        val entryState = stateA + 101
        stateB = entryState % 128
        if (entryState % 2 != 0) {
            listener.supportedWalletSuccess(sdk, getSupportedWallets())
            throw NullPointerException()
        }
        listener.supportedWalletSuccess(sdk, getSupportedWallets())
        val exitState = stateA + 59
        stateB = exitState % 128
        if (exitState % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * Static state and helpers shared by every instance of the class.
     */
    companion object {
        // State counters carried along with the decoding and listener calls.
        private var tempIndexA = 0

        private var tempIndexB = 0 + 1

        private var stateA = 1 + 0

        private var stateB = 0 xor 0

        /**
         * Source table that decodeString indexes as offset plus position, so offset plus length
         * must stay within its size.
         */
        private val encodedChars = charArrayOf()

        /**
         * Passed unchanged as the third argument to every mixing call in decodeString.
         */
        private val xorKey = -8556349681119565987L

        /** Decodes a string and returns its interned form. */
        private fun decodeInterned(offset: Int, length: Int, counterVal: Char): String {
            // A one-slot array serves as an out-parameter, because decodeString returns nothing.
            val result = arrayOfNulls<Any>(1)
            decodeString(offset, length, counterVal, result)
            // Interning makes repeated decodes of the same text return one shared String instance.
            return (result[0] as String).intern()
        }

        /** Decodes [length] characters of [encodedChars] starting at [offset] into `result[0]`. */
        private fun decodeString(offset: Int, length: Int, counterVal : Char, result : Array<Any?>) {
            // The loop index lives in this cell rather than in a local variable, because the
            // reflective call that advances it receives the cell as an argument.
            val intCell = IntCell()
            // Updates the shared counters on every decode; the modulo keeps tempIndexB within
            // 0..127.
            var flowState: Int = 89 + tempIndexA
            tempIndexB = flowState % 128
            // Holds one mixed long per output character until the second loop turns them into
            // chars.
            val decodedValues = LongArray(length)
            intCell.value = 0
            // The loop stops only when the reflective call further down moves the cell forward;
            // this method never increments it itself.
            while (cellValueAsLong(intCell) < length) run {
                // A negative offset or too large a length throws ArrayIndexOutOfBoundsException
                // here.
                val sourceChar = encodedChars[offset + intCell.value]
                val charCode = try {
                    // Each reflective target is looked up once and then read from methodCache
                    // under a fixed int key; a miss loads the class and resolves the method, then
                    // stores it for later calls.
                    var method = ReflectionCache.methodCache[1075736359]
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            (KeyEvent.getMaxKeyCode() shr 16) + 50,
                            (ExpandableListView.getPackedPositionForGroup(0).compareTo(0L) + 56811).toChar(),
                            TextUtils.indexOf("", "", 0)
                        ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                        ReflectionCache.methodCache[1075736359] = method
                    }
                    (method as Method).invoke(null, sourceChar.code) as Long
                } catch (e: Throwable) {
                    // Rethrows the cause, such as the exception thrown inside the invoked method,
                    // so it surfaces instead of the reflection wrapper; errors that have no cause
                    // are rethrown unchanged.
                    throw e.cause ?: e
                }
                // The position is read before the cell is advanced, so the mixing call sees the
                // index of the current character.
                val index = cellValueAsLong(intCell)
                // The mix takes the character's code, its position, the key and counterVal, so the
                // same source character can give different output at different positions or with a
                // different counterVal.
                val mixedValue = try {
                    var method = ReflectionCache.methodCache[-1858653022]
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            49 - TextUtils.lastIndexOf("", '0', 0, 0),
                            (56811 - TextUtils.getCapsMode("", 0, 0)).toChar(),
                            ExpandableListView.getPackedPositionType(0L)
                        ) as Class<*>).getMethod(
                            "",
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.methodCache[-1858653022] = method
                    }
                    (method as Method).invoke(null, charCode, index, xorKey, counterVal.code) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Stored at the same position that was read, before the advance below.
                decodedValues[intCell.value] = mixedValue
                try {
                    // This key is shared with the second loop, so whichever loop resolves the
                    // method first fills the cache slot for both.
                    var method = ReflectionCache.methodCache[-291208670]
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            51 - SystemClock.elapsedRealtimeNanos().compareTo(0L),
                            (56812 - SystemClock.currentThreadTimeMillis().compareTo(-1L)).toChar(),
                            1 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L)
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.methodCache[-291208670] = method
                    }
                    // Advances the cell to the next index.
                    (method as Method).invoke(null, intCell, intCell)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Counter step on each iteration; it does not affect the decoded characters.
                flowState = tempIndexA + 25
                tempIndexB = flowState % 128
            }
            // Second pass: the cell is reset and walked again, so it must be set back to 0 before
            // this loop starts.
            val arr = CharArray(length)
            intCell.value = 0
            while (cellValueAsLong(intCell) < length) run {
                // Only the low 16 bits survive the Long-to-Int-to-Char conversion; for example,
                // 65601 becomes 65601 as an Int and then char 65, 'A'.
                arr[intCell.value.toInt()] = decodedValues[intCell.value].toInt().toChar()

                try {
                    var method = ReflectionCache.methodCache[-291208670]
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 50,
                            (KeyEvent.normalizeMetaState(0) + 56811).toChar(),
                            TypedValue.complexToFraction(0, 0.0f, 0.0f).let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 }
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.methodCache[-291208670] = method
                    }
                    (method as Method).invoke(null, intCell, intCell)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Keeps tempIndexA within 0..127 for the next decode call.
                tempIndexA = (tempIndexB + 9) % 128
            }
            // Publishes the result through the out-parameter that decodeInterned reads.
            result[0] = String(arr)
        }

        /**
         * Widens the index so the loop conditions compare Long values against length.
         */
        private fun cellValueAsLong(cell : IntCell) : Long {
            return cell.value.toLong()
        }

    }


}
