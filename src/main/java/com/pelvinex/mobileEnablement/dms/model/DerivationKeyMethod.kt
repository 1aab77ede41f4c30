/*
 * Holds a Gson-mapped, serializable description of a key derivation method, with value equality
 * over all seven nullable fields. Its companion fills three string constants when the class loads.
 * initKey sets KEY first. Each constant then comes from decodeString, which writes its result into
 * a one-element output array that init reads and interns. decodeString changes the characters one
 * by one through methods it looks up by reflection and caches in ReflectionCache.methodCache,
 * using decodeBytes to build their names, and then may rotate and reverse the buffer.
 */
package com.pelvinex.mobileEnablement.dms.model

import android.graphics.Color
import android.graphics.ImageFormat
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.gson.annotations.SerializedName
import com.pelvinex.mobileEnablement.displayCard.decode.DecodeState
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import java.io.Serializable
import java.lang.reflect.Method

/**
 * Every field is nullable with a null default, so Gson leaves absent JSON keys as null.
 */
data class DerivationKeyMethod(
	@SerializedName("alg") val alg: String? = null,
	@SerializedName("op_profile") val opProfile: String? = null,
	@SerializedName("nonce") val nonce: String? = null,
	@SerializedName("dkm_parts") val derivationKeyMethodPartsList: ArrayList<DerivationKeyMethodParts>? = null,
	@SerializedName("representation_style") val representationStyle: String? = null,
	@SerializedName("datalen_size") val dataLenSize: String? = null,
	@SerializedName("mac_tag_alg") val macTagAlg: String? = null
) : Serializable {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is DerivationKeyMethod) return false
		
		// The parts lists compare element by element, so instances with equal parts in the same
		// order are equal.
		return this.alg == other.alg && this.opProfile == other.opProfile && this.nonce == other.nonce && this.derivationKeyMethodPartsList == other.derivationKeyMethodPartsList && this.representationStyle == other.representationStyle && this.dataLenSize == other.dataLenSize && this.macTagAlg == other.macTagAlg
	}
	
	override fun hashCode(): Int {
		// A null field adds 0, so an all-null instance hashes to 0. With only alg set to a string
		// whose hash is h, the result is h times 31 six times over.
		var result = alg?.hashCode() ?: 0
		result = 31 * result + (opProfile?.hashCode() ?: 0)
		result = 31 * result + (nonce?.hashCode() ?: 0)
		result = 31 * result + (derivationKeyMethodPartsList?.hashCode() ?: 0)
		result = 31 * result + (representationStyle?.hashCode() ?: 0)
		result = 31 * result + (dataLenSize?.hashCode() ?: 0)
		result = 31 * result + (macTagAlg?.hashCode() ?: 0)
		return result
	}
	
	override fun toString(): String {
		return "DerivationKeyMethod(alg=$alg, opProfile=$opProfile, nonce=$nonce, derivationKeyMethodPartsList=$derivationKeyMethodPartsList, representationStyle=$representationStyle, dataLenSize=$dataLenSize, macTagAlg=$macTagAlg)"
	}
	
	companion object {
		@JvmField
		val encodedBytes: ByteArray? = byteArrayOf()
		
		@JvmField
		val encodedOffset: Int = 184
		
		/**
		 * decodeString passes this value to every per-character call, so it must be set before any
		 * decode runs.
		 */
		private var KEY = 0
		
		@JvmField
		val OP_PROFILE: String
		
		@JvmField
		val ALG_MAC_TAG: String
		
		@JvmField
		val ALG_CONCAT_KDF_S256: String
		
		init {
			// Must come before the decodeString calls because they read KEY, which still holds 0
			// until this runs.
			initKey()
			
			val profileOut = arrayOfNulls<Any>(1)
			decodeString(
				82 - AndroidCharacter.getMirror('0').code,
				View.combineMeasuredStates(0, 0) + 57,
				false,
				206 - ImageFormat.getBitsPerPixel(0),
				"",
				profileOut,
			)
			// The out array is the only way the result comes back; the cast fails if decodeString
			// left the slot null.
			OP_PROFILE = (profileOut[0] as String).intern()
			
			val macTagOut = arrayOfNulls<Any>(1)
			decodeString(
				View.MeasureSpec.getMode(0) + 2,
				(ViewConfiguration.getKeyRepeatDelay() shr 16) + 5,
				false,
				172 - (ViewConfiguration.getTapTimeout() shr 16),
				"",
				macTagOut,
			)
			ALG_MAC_TAG = (macTagOut[0] as String).intern()
			
			val concatKdfOut = arrayOfNulls<Any>(1)
			decodeString(
				TextUtils.indexOf("", "", 0) + 4,
				(ViewConfiguration.getMinimumFlingVelocity() shr 16) + 15,
				true,
				175 - (ViewConfiguration.getTouchSlop() shr 8),
				"",
				concatKdfOut,
			)
			ALG_CONCAT_KDF_S256 = (concatKdfOut[0] as String).intern()
		}
		
		private fun initKey() {
			KEY = -1493266131
		}
		
		// Builds the name of a reflectively resolved method from encodedBytes
		private fun decodeBytes(count: Short, offset: Short, keyIndex: Short, out: Array<Any?>) {
			// Produces count*3+1 bytes. It starts from offset+115 and, when more than one byte is
			// needed, subtracts successive encodedBytes entries from index keyIndex*3+4 onward.
			// With count 0 the loop stores one byte and returns at once, so offsets 0 and 1 give
			// one-byte names with values 115 and 116, read as ISO-8859-1.
			var k = keyIndex * 3 + 4
			val salt = encodedBytes
			val n = count * 3 + 1
			var value = offset + 115
			val result = ByteArray(n)
			var i: Int
			if (salt == null) {
				value = k + -value
				k++
				i = 0
			} else {
				i = 0
			}
			while (true) {
				val next = i + 1
				result[i] = value.toByte()
				if (next == n) {
					out[0] = String(result, Charsets.ISO_8859_1)
					return
				}
				value += -salt!![k]
				k++
				i = next
			}
		}
		
		// Decodes an obfuscated string constant; each per-character step is resolved reflectively
		private fun decodeString(
			variant: Int,
			length: Int,
			reversed: Boolean,
			keyIndex: Int,
			src: String?,
			out: Array<Any?>,
		) {
			val source = src?.toCharArray()
			val state = DecodeState()
			var buffer = CharArray(length)
			
			state.index = 0
			while (state.index < length) {
				val index = state.index
				state.current = source!![index]
				// Each character is first offset by keyIndex, then replaced by what a reflective
				// call returns when given that code and KEY.
				buffer[index] = (keyIndex + state.current.code).toChar()
				
				val decoded: Char
				try {
					val args = arrayOf<Any?>(buffer[index].code, KEY)
					// The Method is resolved once, stored under this key and reused for later
					// characters and later decodes.
					var method = ReflectionCache.methodCache[-7365674]
					if (method == null) {
						val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
						val type = ReflectionCache.loadClass(
							(if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1) + 2300,
							((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 5199).toChar(),
							(ViewConfiguration.getScrollDefaultDelay() shr 16) + 48,
						) as Class<*>
						val nameOut = arrayOfNulls<Any>(1)
						decodeBytes(0, 0, 0, nameOut)
						method = type.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
						ReflectionCache.methodCache[-7365674] = method
					}
					decoded = (method as Method).invoke(null, *args) as Char
				} catch (e: Throwable) {
					// Reflective invocation wraps whatever the target throws, so the cause is
					// rethrown to surface the original error; a throwable without a cause is
					// rethrown as is.
					val cause = e.cause
					if (cause != null) {
						throw cause
					}
					throw e
				}
				buffer[index] = decoded
				
				try {
					// Both arguments are the shared state. Nothing else in this loop changes
					// state.index, so moving on to the next character depends on this call.
					val args = arrayOf<Any?>(state, state)
					var method = ReflectionCache.methodCache[1162980517]
					if (method == null) {
						val type = ReflectionCache.loadClass(
							ExpandableListView.getPackedPositionType(0L) + 848,
							(ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar(),
							(KeyEvent.getMaxKeyCode() shr 16) + 47,
						) as Class<*>
						val nameOut = arrayOfNulls<Any>(1)
						decodeBytes(0, 1, 0, nameOut)
						method = type.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
						ReflectionCache.methodCache[1162980517] = method
					}
					(method as Method).invoke(null, *args)
				} catch (e: Throwable) {
					val cause = e.cause
					if (cause != null) {
						throw cause
					}
					throw e
				}
			}
			
			// Rotates the buffer left by variant positions: with length 5, variant 2 and buffer
			// abcde, the two copies give cdeab. A variant greater than length makes the copy
			// lengths negative, and arraycopy throws.
			if (variant > 0) {
				state.shift = variant
				val tail = CharArray(length)
				System.arraycopy(buffer, 0, tail, 0, length)
				System.arraycopy(
					tail,
					0,
					buffer,
					length - state.shift,
					state.shift,
				)
				System.arraycopy(
					tail,
					state.shift,
					buffer,
					0,
					length - state.shift,
				)
			}
			
			if (reversed) {
				val prefix = CharArray(length)
				state.index = 0
				while (state.index < length) {
					val index = state.index
					// Fills a fresh array in reverse order: with length 5, position 0 takes the
					// last character and position 4 the first.
					prefix[index] = buffer[length - index - 1]
					try {
						val args = arrayOf<Any?>(state, state)
						var method = ReflectionCache.methodCache[1162980517]
						if (method == null) {
							val scrollFriction = ViewConfiguration.getScrollFriction()
							val type = ReflectionCache.loadClass(
								847 - TextUtils.indexOf("", '0', 0, 0),
								Color.blue(0).toChar(),
								(if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 46,
							) as Class<*>
							val nameOut = arrayOfNulls<Any>(1)
							decodeBytes(0, 1, 0, nameOut)
							method = type.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
							ReflectionCache.methodCache[1162980517] = method
						}
						(method as Method).invoke(null, *args)
					} catch (e: Throwable) {
						val cause = e.cause
						if (cause != null) {
							throw cause
						}
						throw e
					}
				}
				buffer = prefix
			}
			
			// The result is handed back through out rather than returned, matching how the init
			// block reads it.
			out[0] = String(buffer)
		}
	}
}
