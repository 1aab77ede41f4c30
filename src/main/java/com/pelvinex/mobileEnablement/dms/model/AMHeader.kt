/*
 * Holds a key-id, algorithm and type header: a Builder collects the values, AMHeader copies them
 * at construction, and toString turns the header into JSON through JsonUtil. build() requires a
 * non-empty kid and fills a missing alg or typ with defaults that the outer companion decodes once
 * in its static init. An empty kid instead throws an Exception whose message decryptChars
 * produces. Both companions keep modulo-128 counters that many methods advance and that all
 * instances share. Both also resolve helper methods by reflection and cache each Method in
 * ReflectionCache.methodCache under a fixed int key, so each lookup happens once.
 */
package com.pelvinex.mobileEnablement.dms.model

import android.graphics.Color
import android.graphics.ImageFormat
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.pelvinex.mobileEnablement.displayCard.decode.CharSlot
import com.pelvinex.mobileEnablement.displayCard.decode.IntBox
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.service.JsonUtil
import java.lang.reflect.Method

/**
 * Immutable once built: each field is read from the Builder's getters exactly once, in declaration
 * order kid, alg, typ, while the constructor runs.
 */
class AMHeader(builder: Builder) {

  /**
   * Never empty in practice, because build() only calls this constructor after checking
   * kid.isNotEmpty().
   */
  private val kid: String = builder.getKid()

  private val alg: String? = builder.getAlg()

  private val typ: String? = builder.getTyp()

  /**
   * Returns whatever JsonUtil.convertObjectToJson produces for this object; the stateC updates
   * around it only touch the shared counters and do not affect the returned text.
   */
  override fun toString(): String {
    stateC = (stateE + 9) % 128
    val json = JsonUtil.convertObjectToJson(this)
    stateC = (stateE + 97) % 128
    return json
  }

  /**
   * Mutable collector for the three header values. kid starts as an empty string and alg and typ
   * start as null, so build() can tell which values were never set.
   */
  class Builder {
    private var alg: String? = null

    private var typ: String? = null

    private var kid = ""

    constructor() : super()

    /**
     * Each getter and setter first advances counterB or counterE by a fixed step modulo 128, so
     * the shared counters change on every call regardless of which instance is used.
     */
    fun getKid(): String {
      val i = counterE + 111
      counterB = i % 128
      if (i % 2 != 0) throw NullPointerException()
      return kid
    }

    /**
     * Plain setter returning Unit; setKeyIdentifier stores into the same field but returns the
     * Builder for chaining.
     */
    fun setKid(kid: String) {
      val i = counterE + 31
      counterB = i % 128
      if (i % 2 != 0) {
        this.kid = kid
        val i2 = 33 / 0
      } else {
        this.kid = kid
      }
      val i3 = counterB + 93
      counterE = i3 % 128
      if (i3 % 2 == 0) throw NullPointerException()
    }

    /**
     * Reads alg into a local before the parity check, so the value returned is the one present
     * when the call started.
     */
    fun getAlg(): String? {
      val current = counterE
      val i = current + 69
      counterB = i % 128
      val i1 = i % 2
      val alg1 = this.alg
      if (i1 != 0) {
        val i2 = 22 / 0
      }
      val i3 = current + 3
      counterB = i3 % 128
      return alg1
    }

    fun setAlg(alg: String?) {
      val current = counterB
      val i = current + 83
      counterE = i % 128
      val i1 = i % 2
      this.alg = alg
      if (i1 == 0) throw NullPointerException()
      val i2 = current + 119
      counterE = i2 % 128
      if (i2 % 2 == 0) throw NullPointerException()
    }

    fun getTyp(): String? {
      val i = counterE + 13
      counterB = i % 128
      val i1 = i % 2
      val typ = this.typ
      if (i1 != 0) {
        val i2 = 48 / 0
      }
      return typ
    }

    fun setTyp(typ: String?) {
      val current = counterB
      this.typ = typ
      val i = current + 7
      counterE = i % 128
      if (i % 2 == 0) {
        val i1 = 16 / 0
      }
    }

    /**
     * Validates and applies defaults in place on this Builder, then hands itself to the AMHeader
     * constructor. The defaults therefore stay set if build() is called again.
     */
    fun build(): AMHeader {
      val step = counterB + 119
      counterE = step % 128
      if (step % 2 == 0) {
        kid.length
        throw NullPointerException()
      }
      // kid is the only required value; an empty string takes the else branch and no AMHeader is
      // created.
      if (kid.isNotEmpty()) {
        // Only a null alg gets DEFAULT_ALGORITHM; an explicitly set value, even an empty string,
        // is kept.
        if (alg == null) {
          val i = stateC + 109
          stateE = i % 128
          if (i % 2 == 0) throw NullPointerException()
          alg = DEFAULT_ALGORITHM
        }
        // Like alg, typ is defaulted only when null. Both branches assign DEFAULT_MEDIA_TYPE and
        // advance stateC and stateE by the same steps (87 and 63).
        if (typ == null) {
          val s = counterB + 105
          counterE = s % 128
          val i = s % 2
          if (i == 0) {
            stateC = (stateE + 87) % 128
            val i4 = stateC
            val defaultMediaType = DEFAULT_MEDIA_TYPE
            stateE = (i4 + 63) % 128
            typ = defaultMediaType
            val i1 = 18 / 0
          } else {
            stateC = (stateE + 87) % 128
            val i1 = stateC
            val defaultMediaType = DEFAULT_MEDIA_TYPE
            stateE = (i1 + 63) % 128
            typ = defaultMediaType
          }
        }
      } else {
        // Builds the arguments for decryptChars from platform calls whose results feed the shift
        // and mask values; the decoded text becomes the exception message.
        val i = View.combineMeasuredStates(0, 0) + 2109737577
        val processCputimeNs = Process.getElapsedCpuTime()
        val m = (processCputimeNs.compareTo(0L) - 1).toChar()
        val objArray = arrayOfNulls<Any>(1)
        decryptChars(i, m, "", "", "", objArray)
        // The decoded message is interned before being thrown, so equal messages share one String
        // instance.
        val interned = (objArray[0] as String).intern()
        throw Exception(interned)
      }
      // The new header copies the current kid, alg and typ. Later setter calls on this Builder do
      // not change an already built header.
      return AMHeader(this)
    }

    /**
     * Chaining variants of the setters: setKeyIdentifier, setAlgorithm and setType write the same
     * fields as setKid, setAlg and setTyp but return this.
     */
    fun setKeyIdentifier(kid: String): Builder {
      var i = counterE + 31
      counterB = i % 128
      if (i % 2 != 0) {
        this.kid = kid
        throw NullPointerException()
      }
      this.kid = kid
      i = counterE + 37
      counterB = i % 128
      if (i % 2 != 0) throw NullPointerException()
      return this
    }

    fun setAlgorithm(alg: String): Builder {
      var i = counterB + 79
      counterE = i % 128
      if (i % 2 == 0) {
        this.alg = alg
        val i2 = 70 / 0
      } else {
        this.alg = alg
      }
      i = counterE + 91
      counterB = i % 128
      val i1 = i % 2
      if (i1 != 0) {
        val i3 = 16 / 0
      }
      return this
    }

    fun setType(type: String): Builder {
      val i = counterE + 37
      counterB = i % 128
      if (i % 2 != 0) {
        typ = type
        throw NullPointerException()
      }
      typ = type
      return this
    }

    /**
     * Shared by every Builder: holds the key material for decodeBuilderMethodName and the counters
     * and mask constants used by decryptChars.
     */
    companion object {
      @JvmField
      var keyBytes: ByteArray? = null

      @JvmField
      var keyShift = 0

      /**
       * stepA/stepB are advanced only by decryptChars, counterB/counterE by the Builder accessors
       * and build(); each wraps modulo 128.
       */
      private var stepA = 0
      private var stepB = 1
      private var counterB = 0
      private var counterE = 1
      /**
       * maskSeed, maskInt and maskChar are each XORed with the same whitening constant in
       * decryptChars and folded into every output character.
       */
      private var maskSeed = 6191946697804024881L
      private var maskInt = 2011172762
      private var maskChar = '\u0f9a'

      init {
        initKeyState()
      }

      private fun initKeyState() {
        keyBytes = byteArrayOf()
        keyShift = 16
      }

      // Decrypts a character string with a reflective keystream.
      private fun decryptChars(shift: Int, mask: Char, table: String?, key: String?, data: String?, result: Array<Any?>) {
        // Advances stepA/stepB, then turns data into characters. When data is null, dataChars
        // stays null and the !! on its size below throws.
        var step = (stepB + 15) % 128
        stepA = step
        val dataChars: CharArray?
        if (data != null) {
          step += 73
          stepB = step % 128
          if (step % 2 == 0) {
            data.toCharArray()
            throw NullPointerException()
          }
          dataChars = data.toCharArray()
          stepB = (stepA + 41) % 128
        } else {
          dataChars = null
        }
        val keyChars = key?.toCharArray()
        val tableChars = table?.toCharArray()
        val state = CharSlot()
        // Preconditions enforced by !! and indexing: key and table must be non-null, table needs
        // at least 3 chars (tableCopy[2]), and key needs at least 4 because the loop reads
        // keyCopy[index % 4].
        val keyLength = keyChars!!.size
        val keyCopy = CharArray(keyLength)
        val tableLength = tableChars!!.size
        val tableCopy = CharArray(tableLength)
        System.arraycopy(keyChars, 0, keyCopy, 0, keyLength)
        System.arraycopy(tableChars, 0, tableCopy, 0, tableLength)
        // The routine works on copies, so the caller's key and table strings are never altered
        // while the copies evolve per character.
        keyCopy[0] = (keyCopy[0].code xor mask.code).toChar()
        tableCopy[2] = (tableCopy[2].code + shift.toChar().code).toChar()
        val dataLength = dataChars!!.size
        val decoded = CharArray(dataLength)
        // The unsigned literal is reinterpreted as a signed Long so it can be XORed with maskSeed
        // and the other mask values below.
        val whitening = 0x95798e5a77e00f9aUL.toLong()
        state.index = 0
        // Processes one data character per pass. state carries index and value between the
        // reflective helpers, and the loop ends once state.index reaches dataLength.
        while (state.index < dataLength) {
          // Each helper Method is looked up only on the first miss for its int key, by loading a
          // class through ReflectionCache.loadClass and building the method name with
          // decodeBuilderMethodName, then reused.
          val cache = ReflectionCache.methodCache
          val first = try {
            var method = cache[-892401748]
            if (method == null) {
              val owner = ReflectionCache.loadClass(
                2348 - TextUtils.indexOf("", '0'),
                (-16765574 - Color.rgb(0, 0, 0)).toChar(),
                ImageFormat.getBitsPerPixel(0) + 49
              ) as Class<*>
              val name = arrayOfNulls<Any>(1)
              decodeBuilderMethodName((keyShift or 0x27).toByte().toShort(), 0, 0, name)
              method = owner.getMethod(name[0] as String, Any::class.java)
              cache.put(-892401748, method)
            }
            (method as Method).invoke(null, state) as Int
          } catch (e: Throwable) {
            // Method.invoke wraps exceptions from the called method; rethrowing the cause lets the
            // caller see the helper's own exception instead of the wrapper.
            throw e.cause ?: e
          }
          val second = try {
            var method = cache[130614404]
            if (method == null) {
              val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
              val elapsedRealtime = SystemClock.elapsedRealtime()
              val owner = ReflectionCache.loadClass(
                globalActionKeyTimeout.compareTo(0L) + 2444,
                (elapsedRealtime.compareTo(0L) - 1).toChar(),
                48 - View.MeasureSpec.getSize(0)
              ) as Class<*>
              val name = arrayOfNulls<Any>(1)
              decodeBuilderMethodName((keyShift or 0x24).toByte().toShort(), 0, 0, name)
              method = owner.getMethod(name[0] as String, Any::class.java)
              cache.put(130614404, method)
            }
            (method as Method).invoke(null, state) as Int
          } catch (e: Throwable) {
            throw e.cause ?: e
          }
          // The first helper result indexes tableCopy, and the second indexes keyCopy and
          // tableCopy in the updates below, so both results must fall within those arrays' bounds.
          val product = keyCopy[state.index % 4].code * 32718
          val tableChar = tableCopy[first]
          try {
            var method = cache[1010362593]
            if (method == null) {
              val owner = ReflectionCache.loadClass(
                TextUtils.indexOf("", '0', 0) + 1595,
                (6158 - View.getDefaultSize(0, 0)).toChar(),
                View.getDefaultSize(0, 0) + 46
              ) as Class<*>
              val name = arrayOfNulls<Any>(1)
              decodeBuilderMethodName((keyShift or 0x25).toByte().toShort(), 0, 0, name)
              method = owner.getMethod(
                name[0] as String,
                Any::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType
              )
              cache.put(1010362593, method)
            }
            (method as Method).invoke(null, state, product, tableChar.code)
          } catch (e: Throwable) {
            throw e.cause ?: e
          }
          val secondProduct = keyCopy[second].code * 32718
          val secondChar = tableCopy[first]
          val mixed = try {
            var method = cache[-85912023]
            if (method == null) {
              val owner = ReflectionCache.loadClass(
                2207 - View.combineMeasuredStates(0, 0),
                (38037 - TextUtils.indexOf("", "", 0)).toChar(),
                (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 48
              ) as Class<*>
              val name = arrayOfNulls<Any>(1)
              decodeBuilderMethodName(0, 0, 0, name)
              method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
              cache.put(-85912023, method)
            }
            (method as Method).invoke(null, secondProduct, secondChar.code) as Char
          } catch (e: Throwable) {
            throw e.cause ?: e
          }
          // Writing the mixed char back into tableCopy and state.value into keyCopy makes every
          // later character depend on all earlier ones, so the output is only reproducible when
          // processed in order from index 0.
          tableCopy[second] = mixed
          keyCopy[second] = state.value
          val keyChar = keyCopy[second]
          val position = state.index
          // The output char is keyCopy[second] XOR the data char XOR three whitened mask terms.
          // The Int and Char narrowing keeps only the low 32 and 16 bits of those terms, and the
          // final toInt().toChar() keeps the low 16 bits.
          decoded[position] = ((keyChar.code xor dataChars[position].code).toLong()
            xor (maskSeed xor whitening)
            xor (maskInt.toLong() xor whitening).toInt().toLong()
            xor (maskChar.code.toLong() xor whitening).toInt().toChar().code.toLong()).toInt().toChar()
          state.index = position + 1
        }
        // The caller receives the text through result[0] rather than a return value; the
        // one-element array acts as an out parameter.
        result[0] = String(decoded)
      }

      // Builds a reflective method name from the key bytes.
      private fun decodeBuilderMethodName(seed: Short, count: Int, offset: Byte, result: Array<Any?>) {
        // The output has 1 - count*4 bytes, so count 0 yields one byte and any positive count
        // gives a negative size that ByteArray rejects.
        val scaled = count * 4
        val source = keyBytes
        var position = 3 - offset * 4
        var value = seed + 65
        // With count 0 and offset 0, last is 0, so the loop writes (seed + 65) as a single byte
        // and returns before reading keyBytes at all.
        val buffer = ByteArray(1 - scaled)
        val last = 0 - scaled
        var index: Int
        if (source == null) {
          value += position
          index = 0
        } else {
          index = 0
        }
        while (true) {
          buffer[index] = value.toByte()
          position++
          val next = index + 1
          // Bytes are turned into characters with ISO-8859-1, which maps each byte to the char
          // with the same unsigned value.
          if (index == last) {
            result[0] = String(buffer, Charsets.ISO_8859_1)
            return
          }
          value += source!![position]
          index = next
        }
      }
    }
  }

  /**
   * Holds the cipher material, counters and decoded default strings used by build() and
   * decodeString; all of it is static and shared.
   */
  companion object {
    @JvmField
    var cipherBytes: ByteArray? = null

    @JvmField
    var keyOffset = 0

    private var rotorA = 0
    private var rotorB = 1
    /**
     * stateC/stateE are advanced by toString and build(); rotorA/rotorB only by decodeString.
     */
    private var stateC = 0
    private var stateE = 1
    private var encodedChars: CharArray? = null
    private val DEFAULT_MEDIA_TYPE: String
    private val DEFAULT_ALGORITHM: String

    /**
     * Order matters: cipherBytes, keyOffset and encodedChars must be set before decodeString runs,
     * because it reads them while producing the two defaults.
     */
    init {
      initCipherState()
      initEncodedChars()

      var cArr = arrayOfNulls<Any>(1)
      decodeString(false, intArrayOf(), "", cArr)
      DEFAULT_MEDIA_TYPE = (cArr[0] as String).intern()

      cArr = arrayOfNulls(1)
      decodeString(false, intArrayOf(), "", cArr)
      DEFAULT_ALGORITHM = (cArr[0] as String).intern()
      // Both defaults are interned, so they compare equal by reference to any other interned copy
      // of the same text.
      stateE = (stateC + 11) % 128
    }

    private fun initCipherState() {
      cipherBytes = byteArrayOf()
      keyOffset = 173
    }

    private fun initEncodedChars() {
      encodedChars = CharArray(0)
    }

    // Decodes a slice of the encoded character table; spec holds start, length, shift and rotation.
    private fun decodeString(reverse: Boolean, spec: IntArray, encoded: String?, result: Array<Any?>) {
      // When encoded is given, its bytes act as per-character flags in the mixing pass. A null
      // encoded skips that pass entirely.
      var bytes: ByteArray? = null
      if (encoded != null) {
        val step = rotorB + 55
        rotorA = step % 128
        if (step % 2 != 0) {
          encoded.toByteArray(charset(""))
          throw NullPointerException()
        }
        bytes = encoded.toByteArray(charset(""))
      }
      val state = IntBox()
      // spec must hold at least four ints: the slice start, slice length, shift subtracted from
      // each char, and rotation amount.
      val start = spec[0]
      val length = spec[1]
      val shift = spec[2]
      val rotation = spec[3]
      var table = encodedChars
      // Every char of encodedChars is first passed through a one-argument reflective helper. The
      // slice is taken from these converted chars, not from the raw table.
      if (table != null) {
        val decoded = CharArray(table.size)
        for (index in table.indices) {
          rotorB = (rotorA + 121) % 128
          val ch = table[index]
          val value = try {
            val cache = ReflectionCache.methodCache
            var method = cache[796869581]
            if (method == null) {
              val offset = TextUtils.indexOf("", "", 0, 0) + 1738
              val scale = TypedValue.complexToFloat(0)
              val owner = ReflectionCache.loadClass(
                offset,
                (if (scale > 0.0f) 1 else if (scale == 0.0f) 0 else -1).toChar(),
                -16777169 - Color.rgb(0, 0, 0)
              ) as Class<*>
              val name = arrayOfNulls<Any>(1)
              decodeMethodName(0, 0, 0, name)
              method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
              cache.put(796869581, method)
            }
            (method as Method).invoke(null, ch.code) as Char
          } catch (e: Throwable) {
            throw e.cause ?: e
          }
          decoded[index] = value
        }
        table = decoded
      }

      // Copies length chars starting at start; System.arraycopy throws if start + length exceeds
      // the table size or either value is negative.
      var chars = CharArray(length)
      System.arraycopy(table, start, chars, 0, length)

      if (bytes != null) {
        val mixed = CharArray(length)
        state.index = 0
        var previous = '\u0000'
        while (state.index < length) {
          val position = state.index
          if (bytes[position].toInt() == 1) {
            val current = chars[position]
            mixed[position] = try {
              val cache = ReflectionCache.methodCache
              var method = cache[-1624146591]
              if (method == null) {
                val owner = ReflectionCache.loadClass(
                  2636 - TextUtils.lastIndexOf("", '0'),
                  (15015 - (ViewConfiguration.getEdgeSlop() shr 16)).toChar(),
                  KeyEvent.keyCodeFromString("") + 48
                ) as Class<*>
                val first = (keyOffset and 3).toByte()
                val second = (first - 1).toByte()
                val name = arrayOfNulls<Any>(1)
                decodeMethodName(first.toShort(), second, second.toShort(), name)
                method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                cache.put(-1624146591, method)
              }
              (method as Method).invoke(null, current.code, previous.code) as Char
            } catch (e: Throwable) {
              throw e.cause ?: e
            }
          } else {
            val current = chars[position]
            mixed[position] = try {
              val cache = ReflectionCache.methodCache
              var method = cache[1407696890]
              if (method == null) {
                val elapsedCpuTime = Process.getElapsedCpuTime()
                val owner = ReflectionCache.loadClass(
                  3204 - elapsedCpuTime.compareTo(0L),
                  TextUtils.indexOf("", "", 0).toChar(),
                  47 - Color.red(0)
                ) as Class<*>
                method = owner.getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                cache.put(1407696890, method)
              }
              (method as Method).invoke(null, current.code, previous.code) as Char
            } catch (e: Throwable) {
              throw e.cause ?: e
            }
          }
          // Feeding each output char into the next position chains the characters, so changing one
          // flag alters every later character.
          previous = mixed[state.index]
          try {
            val cache = ReflectionCache.methodCache
            var method = cache[-1985212751]
            if (method == null) {
              method = (ReflectionCache.loadClass(
                141 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                View.MeasureSpec.getSize(0).toChar(),
                43 - TextUtils.indexOf("", "", 0, 0)
              ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
              cache.put(-1985212751, method)
            }
            (method as Method).invoke(null, state, state)
          } catch (e: Throwable) {
            throw e.cause ?: e
          }
        }
        chars = mixed
      }

      // The parity of rotorA + 125 chooses between two layouts; a rotation of zero or less leaves
      // chars unchanged.
      if (rotation > 0) {
        val step = rotorA + 125
        rotorB = step % 128
        if (step % 2 == 0) {
          val copy = CharArray(length)
          System.arraycopy(chars, 0, copy, 0, length)
          val split = length / rotation
          System.arraycopy(copy, 1, chars, split, rotation)
          System.arraycopy(copy, rotation, chars, 0, split)
        } else {
          // Left rotation by rotation places. For example, "abcde" with rotation 2 has split 3:
          // copy[0..2) moves to the end and copy[2..5) to the front, giving "cdeab".
          val copy = CharArray(length)
          System.arraycopy(chars, 0, copy, 0, length)
          val split = length - rotation
          System.arraycopy(copy, 0, chars, split, rotation)
          System.arraycopy(copy, rotation, chars, 0, split)
        }
      }

      // Reverses the chars, so "abc" becomes "cba"; this runs after rotation, so the two steps do
      // not commute.
      if (reverse) {
        val reversed = CharArray(length)
        var index = 0
        while (true) {
          state.index = index
          if (state.index >= length) {
            break
          }
          rotorB = (rotorA + 85) % 128
          reversed[index] = chars[length - index - 1]
          index++
        }
        chars = reversed
      }

      // Subtracts shift from every char code as the last step; for example, 'b' with shift 1
      // becomes 'a'. A shift of zero or less is skipped.
      if (shift > 0) {
        rotorB = (rotorA + 61) % 128
        var index = 0
        while (true) {
          state.index = index
          if (index >= length) {
            break
          }
          chars[index] = (chars[index].code - shift).toChar()
          index++
        }
      }
      // Like decryptChars, the text is returned only through result[0].
      result[0] = String(chars)
    }

    // Builds a reflective method name from the cipher bytes.
    private fun decodeMethodName(seed: Short, count: Byte, offset: Short, result: Array<Any?>) {
      // Mirrors decodeBuilderMethodName but starts from seed * 2 + 112 and subtracts cipherBytes
      // entries instead of adding keyBytes entries.
      val source = cipherBytes
      val doubled = count * 2
      var value = seed * 2 + 112
      var position = 3 - offset * 4
      // The output has 1 - count*2 bytes. With count 0, last is 0, so one byte is written and
      // cipherBytes is never read. In decodeString, count is (keyOffset and 3) - 1, which is 0 for
      // keyOffset 173.
      val buffer = ByteArray(1 - doubled)
      val last = 0 - doubled
      var index: Int
      if (source == null) {
        value += -position
        index = 0
      } else {
        index = 0
      }
      while (true) {
        buffer[index] = value.toByte()
        position++
        val next = index + 1
        if (index == last) {
          result[0] = String(buffer, Charsets.ISO_8859_1)
          return
        }
        value += -source!![position]
        index = next
      }
    }
  }
}
