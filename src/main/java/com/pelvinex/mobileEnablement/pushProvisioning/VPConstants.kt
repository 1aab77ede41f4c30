/*
 * Builds one string constant when the companion loads: init fills keyTable, runs decode on a fixed
 * int array and interns the result into GENERIC_ERROR_DESCRIPTION. decode maps keyTable through
 * reflective calls into an 18-word key. It then reads the ints two at a time and runs each pair
 * through a 16-round Feistel-style loop that also calls reflective methods. Each pair yields four
 * chars, and the first length chars are kept. keyTable must be filled before decode runs.
 */
package com.pelvinex.mobileEnablement.pushProvisioning

import android.graphics.Color
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.CipherState
import java.lang.reflect.Method
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache as ReflectionHelper

internal class VPConstants {
  companion object {
    private var branchState = 0
    private var branchSeed = 1
    private var initSeed = 1
    /**
     * Set by initKeyTable; decode reads it twice, once for the key length and once for the key
     * values.
     */
    private var keyTable: IntArray? = null

    @JvmField
    val GENERIC_ERROR_DESCRIPTION: String

    private var initCounter = 0

    init {
      // Must come before decode: with keyTable still null, the table!! in decode throws.
      initKeyTable()
      val encrypted = intArrayOf(1498320924, -435295640, -616582195, -1178164389, -964545547, 663580572, -437684291,
        -879580102, -1359305504, -1176032988, -279896100, 122338841, 851549037, 1778096121, 1859486714, 82341775,
        2031894434, -1312014834, 577682025, -1436699160, 27955093, 490412957, 1470717330, -812715773,
        1200302024, 1126599572, -829901871, 211894726, -2071637309, -1916833243, 1596739421, 805200284,
        -1878569845, 1881387010, 682828296, -1762074911, 694350180, 52874423, 605399900, 1166440927, 288353425,
        -663574588)
      // View.resolveSize(0, 0) returns 0 for an unspecified spec of size 0, so length is 82, two
      // less than the 84 chars the 42 ints fill.
      val length = 82 - View.resolveSize(0, 0)
      // One-slot out array: decode stores its String here instead of returning it.
      val result = arrayOfNulls<Any>(1)
      decode(encrypted, length, result)
      // The cast holds because decode writes a String into result[0] on its only return path;
      // intern gives the pooled instance.
      GENERIC_ERROR_DESCRIPTION = (result[0] as String).intern()
      initCounter = (initSeed + 11) % 128
    }

    // Decrypts the encrypted block array with the key table and stores the first `length` chars in result[0].
    private fun decode(encrypted: IntArray, length: Int, result: Array<Any?>) {
      // Holds left, right and the block index, and is passed as an argument to the reflective
      // calls in the block loop.
      val state = CipherState()
      val block = CharArray(4)
      // Two chars per int, so 42 ints give 84 chars.
      val output = CharArray(encrypted.size * 2)
      // This pass maps each keyTable entry through y only to build table, whose size alone is used
      // below.
      var table = keyTable
      if (table != null) {
        val seed = branchSeed + 93
        branchState = seed % 128
        val size: Int
        val transformed: IntArray
        if (seed % 2 != 0) {
          size = table.size
          transformed = IntArray(size)
        } else {
          size = table.size
          transformed = IntArray(size)
        }
        for (index in 0 until size) {
          val entry = table[index]
          val value: Int
          try {
            val args = arrayOf<Any?>(entry)
            val cache = ReflectionHelper.methodCache
            // The Method is looked up once and cached under this fixed key; the other key loops
            // reuse the same slot and method name.
            var method = cache[1076153433]
            if (method == null) {
              method = (ReflectionHelper.resolveClass(50 - Color.blue(0),
                (56811 - KeyEvent.normalizeMetaState(0)).toChar(), View.getDefaultSize(0, 0)) as Class<*>)
                .getMethod("y", Int::class.javaPrimitiveType)
              cache[1076153433] = method
            }
            value = (method as Method).invoke(null, *args) as Int
          } catch (e: Throwable) {
            // Method.invoke wraps exceptions from the target in InvocationTargetException;
            // rethrowing the cause surfaces the original one, otherwise e itself is rethrown.
            val cause = e.cause
            if (cause != null) {
              throw cause
            }
            throw e
          }
          transformed[index] = value
        }
        table = transformed
      }
      // keyLength is the keyTable size, 18, matching the words used below: key[0] to key[15] in
      // the rounds plus key[16] and key[17].
      val keyLength = table!!.size
      val key = IntArray(keyLength)
      // Second pass over keyTable; its mapped values, not the first pass's, become the key.
      var source = keyTable
      if (source != null) {
        val seed = branchSeed + 23
        branchState = seed % 128
        val transformed: IntArray
        val size: Int
        if (seed % 2 != 0) {
          size = source.size
          transformed = IntArray(size)
        } else {
          size = source.size
          transformed = IntArray(size)
        }
        var index = 0
        while (index < size) {
          val step = branchSeed + 45
          branchState = step % 128
          if (step % 2 != 0) {
            val entry = source[index]
            val value: Int
            try {
              val args = arrayOf<Any?>(entry)
              val cache = ReflectionHelper.methodCache
              var method = cache[1076153433]
              if (method == null) {
                method = (ReflectionHelper.resolveClass(MotionEvent.axisFromString("") + 51,
                  (56811 - Color.argb(0, 0, 0, 0)).toChar(), Color.green(0)) as Class<*>)
                  .getMethod("y", Int::class.javaPrimitiveType)
                cache[1076153433] = method
              }
              value = (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
              val cause = e.cause
              if (cause != null) {
                throw cause
              }
              throw e
            }
            transformed[index] = value
            continue
          }
          val entry = source[index]
          val value: Int
          try {
            val args = arrayOf<Any?>(entry)
            val cache = ReflectionHelper.methodCache
            var method = cache[1076153433]
            if (method == null) {
              method = (ReflectionHelper.resolveClass(50 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                (Color.green(0) + 56811).toChar(), View.MeasureSpec.makeMeasureSpec(0, 0)) as Class<*>)
                .getMethod("y", Int::class.javaPrimitiveType)
              cache[1076153433] = method
            }
            value = (method as Method).invoke(null, *args) as Int
          } catch (e: Throwable) {
            val cause = e.cause
            if (cause != null) {
              throw cause
            }
            throw e
          }
          transformed[index] = value
          index++
        }
        source = transformed
      }
      // Both passes run over the same keyTable, so source holds at least keyLength entries to
      // copy.
      System.arraycopy(source, 0, key, 0, keyLength)
      state.index = 0
      // Exits only through the return once state.index is no longer below encrypted.size; after
      // the reset here, state.index is touched only by the calls that receive state.
      while (true) {
        val position = state.index
        if (position < encrypted.size) {
          var cursor = position
          val word = encrypted[cursor]
          // Each int is split into its high and low 16 bits, stored as chars.
          block[0] = (word shr 16).toChar()
          val first = block[0]
          block[1] = word.toChar()
          val second = block[1]
          block[2] = (encrypted[cursor + 1] shr 16).toChar()
          val third = block[2]
          cursor++
          block[3] = encrypted[cursor].toChar()
          val fourth = block[3]
          // Rebuilding from the chars restores the ints: for a word 0x00010002 the chars are 1 and
          // 2, and left is (1 shl 16) + 2.
          state.left = (first.code shl 16) + second.code
          state.right = (third.code shl 16) + fourth.code
          // Paired with the reverse call after the block, so key goes through the same two calls
          // around every block.
          CipherState.reverse(key)
          // Sixteen rounds use key[0] to key[15]: each round XORs left with one key word, passes
          // substitute's result to v, then moves right into left and v's result into right.
          for (round in 0 until 16) {
            state.left = state.left xor key[round]
            val mixed = CipherState.substitute(state.left)
            val value: Int
            try {
              val args = arrayOfNulls<Any>(4)
              args[3] = state
              args[2] = state
              args[1] = mixed
              args[0] = state
              val cache = ReflectionHelper.methodCache
              var method = cache[290555948]
              if (method == null) {
                method = (ReflectionHelper.resolveClass(50 - View.getDefaultSize(0, 0),
                  (MotionEvent.axisFromString("") + 56812).toChar(),
                  TextUtils.indexOf("", "", 0, 0)) as Class<*>)
                  .getMethod("v", Any::class.java, Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                cache[290555948] = method
              }
              value = (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
              val cause = e.cause
              if (cause != null) {
                throw cause
              }
              throw e
            }
            state.left = state.right
            state.right = value
          }
          // Undoes the swap left by the last round, then XORs right with key[16] and left with
          // key[17].
          val previousLeft = state.left
          state.left = state.right
          val swapped = state.left
          state.right = previousLeft
          val right = previousLeft xor key[16]
          state.right = right
          val left = swapped xor key[17]
          state.left = left
          // Splits the two result ints back into four chars, high half first, the same order used
          // when reading.
          block[0] = (left ushr 16).toChar()
          block[1] = left.toChar()
          block[2] = (right ushr 16).toChar()
          block[3] = right.toChar()
          CipherState.reverse(key)
          val offset = state.index
          // For state.index = 2, words 2 and 3 are read and their four chars land in output[4..7].
          output[offset * 2] = block[0]
          output[offset * 2 + 1] = block[1]
          output[offset * 2 + 2] = block[2]
          output[offset * 2 + 3] = block[3]
          try {
            val args = arrayOfNulls<Any>(2)
            args[1] = state
            args[0] = state
            val cache = ReflectionHelper.methodCache
            var method = cache[-532282069]
            if (method == null) {
              val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
              method = (ReflectionHelper.resolveClass(
                51 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1),
                (Color.alpha(0) + 56811).toChar(), Color.argb(0, 0, 0, 0)) as Class<*>)
                .getMethod("x", Any::class.java, Any::class.java)
              cache[-532282069] = method
            }
            (method as Method).invoke(null, *args)
            continue
          } catch (e: Throwable) {
            val cause = e.cause
            if (cause != null) {
              throw cause
            }
            throw e
          }
        }
        // Keeps the first length chars, so with length 82 the last two of the 84 filled chars are
        // dropped.
        result[0] = String(output, 0, length)
        return
      }
    }

    /**
     * Eighteen entries: one per round plus the two final XOR words.
     */
    private fun initKeyTable() {
      keyTable = intArrayOf(1622248576, 1069640375, -2029001556, 1881645342, -1484444331, 296684185, 1873245164,
        1167516525, -225635279, -1995068771, 1015986402, -1354980241, 1387412302, -899420314, 1209661449,
        -649260591, 1171666963, 1739273576)
    }
  }
}
