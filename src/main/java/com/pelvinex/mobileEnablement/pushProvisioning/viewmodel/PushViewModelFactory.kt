/*
 * Supplies SamsungPaySetupViewModel instances to the AndroidX ViewModelProvider, passing in the
 * application, the SamsungPayProvisioner and the optional ProvisioningLifecycle given at
 * construction. Requests for any other class end in an IllegalArgumentException whose message
 * decodeStrings produces at runtime. decodeStrings turns the words table into 18 round keys
 * through a reflectively resolved method. It then runs each pair of input ints through a 16-round
 * Feistel network whose round function is another reflective call, collecting four chars per pair.
 * Resolved methods are cached in ReflectionCache.methods, and the companion's counters are shared
 * by all instances.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.viewmodel

import android.app.Application
import android.graphics.Color
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.CipherState
import com.pelvinex.mobileEnablement.pushProvisioning.markers.ProvisioningLifecycle
import com.pelvinex.mobileEnablement.pushProvisioning.samsungPay.SamsungPaySetupViewModel
import com.pelvinex.mobileEnablement.pushProvisioning.samsungPay2.SamsungPayProvisioner
import java.lang.reflect.Method

/**
 * repository may be null and is handed to the view model as is.
 */
class PushViewModelFactory(application: Application,
                           private val settings: SamsungPayProvisioner,
                           private val repository: ProvisioningLifecycle?)
    : ViewModelProvider.AndroidViewModelFactory(application) {

    private val app: Application = application

    /**
     * isAssignableFrom matches when modelClass is SamsungPaySetupViewModel or one of its
     * supertypes.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // With seedIndex 0 this gives 27, then next is 27 + 109 = 136, seedIndex becomes 136 % 128
        // = 8, and 136 is even, so the view model is returned.
        seedCounter = (seedIndex + 27) % 128
        if (modelClass.isAssignableFrom(SamsungPaySetupViewModel::class.java)) {
            val viewModel = SamsungPaySetupViewModel(app, settings, repository)
            val next = seedCounter + 109
            seedIndex = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            @Suppress("UNCHECKED_CAST")
            return viewModel as T
        }
        // Twelve ints form six pairs of two, and each pair decodes to four chars, giving 24 chars.
        val keys = intArrayOf(1223511325, 179519084, 1731453668, 1685231041, 590630393, -683500269, 1185328879,
            -1717046350, 1512929649, 1558515783, -663234826, -1759316857)
        // View.getDefaultSize(0, 0) returns 0 for a zero size under an unspecified spec, so only
        // the first 23 of the 24 decoded chars are kept.
        val keysLength = View.getDefaultSize(0, 0) + 23
        val outputArr = arrayOfNulls<Any>(1)
        // The result comes back through outputArr[0] because decodeStrings returns nothing.
        decodeStrings(keys, keysLength, outputArr)
        val message = (outputArr[0] as String).intern()
        throw IllegalArgumentException(message)
    }

    companion object {
        // Counters updated along the obfuscated control flow
        private var lastSeedA: Int = 0
        /**
         * lastSeedA and lastSeedB are rewritten on every decodeStrings call and are not read
         * elsewhere in this class.
         */
        private var lastSeedB: Int = 1
        private var seedIndex: Int = 0
        private var seedCounter: Int = 1
        /**
         * This table is transformed into the round keys, so it must keep at least 18 entries;
         * indices 16 and 17 are read after the rounds.
         */
        private val words = intArrayOf(523195619, 1456286994, 727461137, -922218093, -2015245050, 1247989224,
            1111300947, -1189195653, -1768310908, 1156456971, 943461055, 2112346294, -1491955512, 947919609,
            -1428916647, 1854419800, -1870797119, 1983174221)

        // Decrypts the encoded blocks in keys and stores the first keysLength chars as a String in outputArr[0]
        private fun decodeStrings(keys: IntArray, keysLength: Int, outputArr: Array<Any?>) {
            // cipherState carries the two 32-bit halves and the block index between the reflective
            // calls below.
            val cipherState = CipherState()
            val block = CharArray(4)
            val decoded = CharArray(keys.size * 2)
            var firstKeys = words
            val firstCount = firstKeys.size
            val firstTransformed = IntArray(firstCount)
            // With lastSeedB 1, lastSeedA becomes 106, and the later step sets lastSeedB to (106 +
            // 45) % 128 = 23.
            lastSeedA = (lastSeedB + 105) % 128
            for (k in 0 until firstCount) {
                val key = firstKeys[k]
                val transformed = try {
                    val args = arrayOf<Any?>(key)
                    val methods = ReflectionCache.methods
                    // The resolved Method is stored under this fixed key, so the class lookup runs
                    // only on the first call in the process.
                    var method: Any? = methods[1076153433]
                    if (method == null) {
                        val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                        method = (ReflectionCache.resolveClass(
                            49 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1),
                            (56811 - Color.alpha(0)).toChar(),
                            ViewConfiguration.getMinimumFlingVelocity() shr 16
                        ) as Class<*>).getMethod("y", Int::class.javaPrimitiveType)
                        methods[1076153433] = method
                    }
                    (method as Method).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    // invoke wraps errors thrown by the target in InvocationTargetException;
                    // rethrowing the cause lets callers see the original exception.
                    throw e.cause ?: e
                }
                firstTransformed[k] = transformed
            }
            // Only the size of this first transformed array is used afterwards; the round keys
            // come from the second pass.
            firstKeys = firstTransformed

            val count = firstKeys.size
            val roundKeys = IntArray(count)
            var sourceKeys = words
            val sourceCount = sourceKeys.size
            val sourceTransformed = IntArray(sourceCount)
            lastSeedB = (lastSeedA + 45) % 128
            // This repeats the same per-word reflective transform and hits the same cache key, so
            // after the first pass no lookup is needed.
            for (k in 0 until sourceCount) {
                val key = sourceKeys[k]
                val transformed = try {
                    val args = arrayOf<Any?>(key)
                    val methods = ReflectionCache.methods
                    var method: Any? = methods[1076153433]
                    if (method == null) {
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        method = (ReflectionCache.resolveClass(
                            (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 50,
                            (56811 - KeyEvent.keyCodeFromString("")).toChar(),
                            -1 - TextUtils.lastIndexOf("", '0', 0)
                        ) as Class<*>).getMethod("y", Int::class.javaPrimitiveType)
                        methods[1076153433] = method
                    }
                    (method as Method).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                sourceTransformed[k] = transformed
            }
            sourceKeys = sourceTransformed
            // roundKeys gets count entries, which equals words.size, so the whole transformed
            // table is copied.
            System.arraycopy(sourceKeys, 0, roundKeys, 0, count)

            cipherState.index = 0
            // Each block reads keys[index] and keys[index + 1], so keys needs an even length.
            // Nothing in this loop advances cipherState.index; the reflective call at the end of
            // the block is the only step left that receives cipherState.
            while (cipherState.index < keys.size) {
                var position = cipherState.index
                val word = keys[position]
                // Each int is split into a high char (upper 16 bits) and a low char (lower 16
                // bits) and then recombined, so left and right end up equal to the two source
                // ints.
                block[0] = (word shr 16).toChar()
                val high1 = block[0]
                block[1] = word.toChar()
                val low1 = block[1]
                block[2] = (keys[position + 1] shr 16).toChar()
                val high2 = block[2]
                // After this increment, keys[position] is keys[index + 1], so block[3] takes the
                // low half of the second int.
                position++
                block[3] = keys[position].toChar()
                val low2 = block[3]
                cipherState.left = (high1.code shl 16) + low1.code
                cipherState.right = (high2.code shl 16) + low2.code
                // Reversing the subkey order before the rounds, and again after the block, makes
                // each block start from the same order, given that reverse works in place, as its
                // return value is ignored.
                CipherState.reverse(roundKeys)
                // Each round mixes the left half with a subkey, derives the new right half through
                // the reflective round function, and shifts the old right half to the left.
                for (round in 0 until 16) {
                    cipherState.left = cipherState.left xor roundKeys[round]
                    val substituted = CipherState.substitute(cipherState.left)
                    val next = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = cipherState
                        args[2] = cipherState
                        args[1] = substituted
                        args[0] = cipherState
                        val methods = ReflectionCache.methods
                        var method: Any? = methods[290555948]
                        if (method == null) {
                            method = (ReflectionCache.resolveClass(
                                50 - KeyEvent.normalizeMetaState(0),
                                (56810 - MotionEvent.axisFromString("")).toChar(),
                                View.getDefaultSize(0, 0)
                            ) as Class<*>).getMethod("v", Any::class.java, Int::class.javaPrimitiveType,
                                Any::class.java, Any::class.java)
                            methods[290555948] = method
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    cipherState.left = cipherState.right
                    cipherState.right = next
                }
                // This undoes the swap made by the final round before the output whitening with
                // subkeys 16 and 17.
                val previousLeft = cipherState.left
                cipherState.left = cipherState.right
                val swappedLeft = cipherState.left
                cipherState.right = previousLeft
                val outRight = previousLeft xor roundKeys[16]
                cipherState.right = outRight
                val outLeft = swappedLeft xor roundKeys[17]
                cipherState.left = outLeft
                // ushr keeps the sign bit out of the high char, and toChar keeps only the low 16
                // bits.
                block[0] = (outLeft ushr 16).toChar()
                block[1] = outLeft.toChar()
                block[2] = (outRight ushr 16).toChar()
                block[3] = outRight.toChar()
                CipherState.reverse(roundKeys)
                val offset = cipherState.index
                // With index 0, chars 0 to 3 are written; this relies on index moving by two per
                // block so that blocks do not overlap.
                decoded[offset * 2] = block[0]
                decoded[offset * 2 + 1] = block[1]
                decoded[offset * 2 + 2] = block[2]
                decoded[offset * 2 + 3] = block[3]
                // The result of this call is ignored; it receives only cipherState.
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = cipherState
                    args[0] = cipherState
                    val methods = ReflectionCache.methods
                    var method: Any? = methods[-532282069]
                    if (method == null) {
                        val complex = TypedValue.complexToFloat(0)
                        method = (ReflectionCache.resolveClass(
                            (if (complex > 0.0f) 1 else if (complex == 0.0f) 0 else -1) + 50,
                            (TextUtils.indexOf("", '0', 0, 0) + 56812).toChar(),
                            View.MeasureSpec.makeMeasureSpec(0, 0)
                        ) as Class<*>).getMethod("x", Any::class.java, Any::class.java)
                        methods[-532282069] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Trailing decoded chars beyond keysLength are discarded; a keysLength above
            // decoded.size would throw.
            outputArr[0] = String(decoded, 0, keysLength)
        }
    }
}
