/*
 * Supplies the log prefix for a simulated failed card provisioning, choosing a test-scenario label
 * from the wallet code given at construction, which defaults to Google Pay. getLogPrefix overrides
 * the handler's hook and returns that fixed value. For wallet codes without their own branch, the
 * prefix comes from the companion's decode routine instead. That routine maps a key table and a
 * width through a char method that is resolved by reflection and cached in
 * ReflectionCache.methodCache. It then transforms the input two chars at a time by row and column
 * positions in that table, and finally XORs every output char.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.initerrors

import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileEnablement.pushProvisioning.VPTestScenario
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningListener
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.ScanState
import java.lang.reflect.Method

/**
 * Test-scenario handler for a failed card provisioning in the given wallet.
 * @param listener The listener which will be notified.
 * @param supportedWalletCode The wallet for which to simulate the failure.
 */
internal class ProvisioningFailedListener(listener: VisaPushProvisioningListener,
            supportedWalletCode: VPSupportedWalletCode = VPSupportedWalletCode.GooglePayPushProvision) :
            WalletProvisioningHandler(listener, supportedWalletCode) {

    /**
     * Evaluated once at construction, so later calls to getLogPrefix return the same string for
     * this instance.
     */
    private val scenarioPrefix: String = when (supportedWalletCode) {
        VPSupportedWalletCode.GooglePayPushProvision ->
            "TestScenario: ${VPTestScenario.GooglePayDalviRixFailed.name}"
        VPSupportedWalletCode.SamsungPayPushProvision ->
            "TestScenario: ${VPTestScenario.SamsungPayDalviRixFailed.name}"
        // Each named wallet code maps to its own VPTestScenario name, and any other code falls
        // through to the decoded prefix.
        VPSupportedWalletCode.VCEHPushProvision ->
            "TestScenario: ${VPTestScenario.ClickToPayProvisioningFailed.name}"

        else -> decode("",
                (124 - TextUtils.getOffsetBefore("", 0)).toByte(),
                (ViewConfiguration.getTapTimeout() shr 16) + 49).intern()
    }

    override fun getLogPrefix(): String {
        return scenarioPrefix
    }

    companion object {
        // Encoded key table and table width; both are mapped through a cached reflective char method before use.
        private val keyTable = charArrayOf()
        /**
         * Passed through the same cached reflective method as the key table, and the returned
         * char's code becomes the row width used for all index arithmetic.
         */
        private const val encodedWidth = '\u0503'

        /**
         * Decodes [data] pairwise against the key table, then XORs every char of the result.
         */
        private fun decode(data: String, shift: Byte, length: Int): String {
            val input = data.toCharArray()
            // The routine never assigns some of the fields it reads from ScanState, such as
            // secondColumn, firstRow and secondRow. It reads them after the reflective calls that
            // receive state as arguments.
            val state = ScanState()
            val rawTable = keyTable
            val table = CharArray(rawTable.size)
            // Each key char is mapped on its own. The cache key here is shared with the width
            // lookup below, so whichever lookup runs first stores the method and the other reuses
            // it.
            for (position in rawTable.indices) {
                val mapped = try {
                    val cache = ReflectionCache.methodCache
                    var method = cache[1076004478]
                    if (method == null) {
                        val complexToFloat = TypedValue.complexToFloat(0)
                        method = (ReflectionCache.resolveClass(TextUtils.getTrimmedLength("") + 50,
                                (56811 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)).toChar(),
                                ViewConfiguration.getFadingEdgeLength() shr 16) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                        cache[1076004478] = method
                    }
                    (method as Method).invoke(null, rawTable[position].code) as Char
                } catch (e: Throwable) {
                    // Method.invoke wraps exceptions thrown by the target in
                    // InvocationTargetException, so rethrowing the cause surfaces the original
                    // exception to the caller.
                    throw e.cause ?: e
                }
                table[position] = mapped
            }

            val widthChar = try {
                val cache = ReflectionCache.methodCache
                var method = cache[1076004478]
                if (method == null) {
                    method = (ReflectionCache.resolveClass(50 - (ViewConfiguration.getScrollBarSize() shr 8),
                            (((android.os.Process.getThreadPriority(0) + 20) shr 6) + 56811).toChar(),
                            TextUtils.lastIndexOf("", '0') + 1) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                    cache[1076004478] = method
                }
                (method as Method).invoke(null, encodedWidth.code) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val width = widthChar.code

            val output = CharArray(length)
            val pairsEnd: Int
            // With an odd length the last char has no partner and is only shifted down by shift.
            // For example, length 5 gives pairsEnd 4 and output[4] = input[4] - shift.
            if (length % 2 != 0) {
                pairsEnd = length - 1
                output[pairsEnd] = (input[pairsEnd].code - shift).toChar()
            } else {
                pairsEnd = length
            }
            // Pairs cover indices 0 through pairsEnd - 1 in steps of two, and input must hold at
            // least length chars or indexing throws.
            if (pairsEnd > 1) {
                state.index = 0
                while (state.index < pairsEnd) {
                    val index = state.index
                    val first = input[index]
                    state.first = first
                    val second = input[index + 1]
                    state.second = second
                    // A pair of equal chars bypasses the table, and both chars are shifted like
                    // the trailing char.
                    if (first == second) {
                        output[index] = (first.code - shift).toChar()
                        output[index + 1] = (second.code - shift).toChar()
                    } else {
                        val cache = ReflectionCache.methodCache
                        // The thirteen-argument reflective call returns a column value, and
                        // comparing it with state.secondColumn selects which of the three cases
                        // handles the pair.
                        val column = try {
                            var method = cache[1009077619]
                            if (method == null) {
                                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                                val classId = 50 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)
                                val classKey = (56811 - TextUtils.getCapsMode("", 0, 0)).toChar()
                                val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                                val cipherClass = ReflectionCache.resolveClass(classId, classKey,
                                        if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) as Class<*>
                                val objectType = Any::class.java
                                val intType = Int::class.javaPrimitiveType
                                method = cipherClass.getMethod("", objectType, objectType, intType, objectType, objectType,
                                        intType, objectType, objectType, intType, objectType, objectType, intType, objectType)
                                cache[1009077619] = method
                            }
                            (method as Method).invoke(null, state, state, width, state, state, width, state, state,
                                    width, state, state, width, state) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        val secondColumn = state.secondColumn
                        // In the same-column case firstIndex comes from another reflective call,
                        // while the partner's index is computed directly as row * width + column.
                        // For example, row 2, column 3 and width 5 give 13.
                        if (column == secondColumn) {
                            val firstIndex = try {
                                var method = cache[-1161068389]
                                if (method == null) {
                                    val cipherClass = ReflectionCache.resolveClass(Gravity.getAbsoluteGravity(0, 0) + 50,
                                            (MotionEvent.axisFromString("") + 56812).toChar(),
                                            KeyEvent.keyCodeFromString("")) as Class<*>
                                    val objectType = Any::class.java
                                    val intType = Int::class.javaPrimitiveType
                                    method = cipherClass.getMethod("", objectType, objectType, intType, intType, objectType,
                                            objectType, intType, intType, objectType, intType, objectType)
                                    cache[-1161068389] = method
                                }
                                (method as Method).invoke(null, state, state, width, width, state, state, width, width,
                                        state, width, state) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            val secondIndex = state.secondRow * width + state.secondColumn
                            val target = state.index
                            output[target] = table[firstIndex]
                            output[target + 1] = table[secondIndex]
                        } else {
                            val firstRow = state.firstRow
                            val secondRow = state.secondRow
                            // In the same-row case both columns move one step left with
                            // wraparound. Adding width - 1 before the modulo keeps the result
                            // non-negative, so column 0 with width 5 becomes (0 + 4) % 5 = 4.
                            if (firstRow == secondRow) {
                                state.firstColumn = (state.firstColumn + width - 1) % width
                                state.secondColumn = (secondColumn + width - 1) % width
                                val target = state.index
                                output[target] = table[firstRow * width + state.firstColumn]
                                output[target + 1] = table[secondRow * width + state.secondColumn]
                            } else {
                                val secondIndex = secondRow * width + state.firstColumn
                                val target = state.index
                                output[target] = table[firstRow * width + secondColumn]
                                output[target + 1] = table[secondIndex]
                            }
                        }
                    }
                    // The index is advanced here rather than in each branch, so all three cases
                    // move on to the next pair.
                    state.index += 2
                }
            }
            // Runs over every position after the table step, including the unpaired last char and
            // the chars of equal pairs.
            for (position in 0 until length) {
                output[position] = (output[position].code xor 0x359a).toChar()
            }
            return String(output)
        }
    }
}
