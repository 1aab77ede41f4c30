/*
 * Wraps a token details listener and, by default, forwards each success and failure to it
 * unchanged. Scenario subclasses override the callbacks and still reach the same delegate. The
 * companion's create picks a wrapper from the test scenario. Four failure scenarios get their own
 * subclasses. Five scenarios get SuspendStatusScenario, and one of them also receives a string
 * built by decodeString. A null or unlisted scenario gets a plain pass-through wrapper.
 * decodeString builds its result from an offset and one of three inputs, chosen by two shared
 * flags.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.scenario

import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileEnablement.pushProvisioning.VPTestScenario
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenDetailsListener
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenDetailsResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningInterface
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.RangeState
import com.pelvinex.mobileEnablement.pushProvisioning.log.WalletCodeStrings
import java.lang.reflect.Method

/**
 * delegate is public and fixed at construction, so subclasses and callers always forward to the
 * same listener.
 */
open class DelegatingTokenDetailsListener(val delegate: VPTokenDetailsListener)
	: VPTokenDetailsListener {
	
	override fun getTokenDetailsFailure(
		provisioningInterface: VisaPushProvisioningInterface,
		error: VPError
	) {
		delegate.getTokenDetailsFailure(provisioningInterface, error)
	}

	override fun getTokenDetailsSuccess(
		provisioningInterface: VisaPushProvisioningInterface,
		response: VPTokenDetailsResponse
	) {
		delegate.getTokenDetailsSuccess(provisioningInterface, response)
	}

	companion object {
		/**
		 * While this is true, the bytes branch of decodeString runs and the chars and int-array
		 * inputs are ignored.
		 */
		private var decodeFromBytes = true
		/**
		 * Read only when decodeFromBytes is false; if both flags are false, the codes array is
		 * used and must be non-null.
		 */
		private var decodeFromChars = true
		/**
		 * Passed through a reflected static method to derive the key that is subtracted from every
		 * looked-up char.
		 */
		private var keySeed = 1821380380
		/**
		 * When non-null, every entry is remapped through a reflected method, and the remapped copy
		 * is indexed by the decoding loops.
		 */
		private var alphabet: CharArray? = charArrayOf()

		// Decodes an obfuscated string and stores the result in out[0].
		private fun decodeString(offset: Int, codes: IntArray?, chars: String?, bytes: String?, out: Array<Any?>) {
			val byteInput = bytes?.toByteArray(charset("ISO-8859-1"))
			val charInput = chars?.toCharArray()
			// state holds both the length and the cursor, so the reflected helper called inside
			// the loops can read and update them.
			val state = RangeState()
			var table = alphabet
			if (table != null) {
				// The remapped chars go into a new array, so alphabet itself is left unchanged
				// between calls.
				val mapped = CharArray(table.size)
				for (i in table.indices) {
					mapped[i] = try {
						val cache = ReflectionCache.methodCache
						// Reflected methods are cached under fixed int keys, so loadClass and
						// getMethod run only on the first miss for each key.
						var method = cache[1075944896]
						if (method == null) {
							val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
							method = (ReflectionCache.loadClass(
								51 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1),
								(ExpandableListView.getPackedPositionChild(0L) + 56812).toChar(),
								View.resolveSize(0, 0)
							) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
							cache[1075944896] = method
						}
						(method as Method).invoke(null, table[i].code) as Char
					} catch (t: Throwable) {
						// Unwraps the reflective InvocationTargetException so callers see the
						// underlying exception rather than the reflection wrapper.
						throw t.cause ?: t
					}
				}
				table = mapped
			}
			// The key is recomputed on every call from keySeed rather than stored.
			val key = try {
				val cache = ReflectionCache.methodCache
				var method = cache[1075974687]
				if (method == null) {
					val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
					method = (ReflectionCache.loadClass(
						51 - (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1),
						((ViewConfiguration.getJumpTapTimeout() shr 16) + 56811).toChar(),
						ViewConfiguration.getScrollBarFadeDuration() shr 16
					) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
					cache[1075974687] = method
				}
				(method as Method).invoke(null, keySeed) as Int
			} catch (t: Throwable) {
				throw t.cause ?: t
			}
			// Branches are tried in the order bytes, chars, codes; only the first enabled branch
			// runs, and it returns after writing out[0].
			if (decodeFromBytes) {
				// byteInput is null when bytes is null, so this branch throws NullPointerException
				// on a null bytes argument.
				state.length = byteInput!!.size
				val result = CharArray(state.length)
				state.index = 0
				while (state.index < state.length) {
					// Input is read from the end, so the output is reversed: with length 3,
					// result[0] comes from byte 2. Kotlin bytes are signed, so a Latin-1 byte 0xE9
					// becomes -23 before offset is added.
					result[state.index] = (table!![byteInput[state.length - 1 - state.index] + offset].code - key).toChar()
					// Nothing else in this loop body changes state.index, so the loop can only
					// move forward through this reflected call, which receives state.
					try {
						val cache = ReflectionCache.methodCache
						var method = cache[132438052]
						if (method == null) {
							val classId = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 50
							val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
							method = (ReflectionCache.loadClass(
								classId,
								(56811 - (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1)).toChar(),
								-1 - TextUtils.indexOf("", '0')
							) as Class<*>).getMethod("", Any::class.java, Any::class.java)
							cache[132438052] = method
						}
						(method as Method).invoke(null, state, state)
					} catch (t: Throwable) {
						throw t.cause ?: t
					}
				}
				out[0] = String(result)
				return
			}
			if (decodeFromChars) {
				state.length = charInput!!.size
				val result = CharArray(state.length)
				state.index = 0
				while (state.index < state.length) {
					// This branch subtracts offset from the char code, while the bytes branch adds
					// it.
					result[state.index] = (table!![charInput[state.length - 1 - state.index].code - offset].code - key).toChar()
					try {
						val cache = ReflectionCache.methodCache
						var method = cache[132438052]
						if (method == null) {
							method = (ReflectionCache.loadClass(
								Process.getGidForName("") + 51,
								(56811 - (ViewConfiguration.getScrollBarSize() shr 8)).toChar(),
								Process.myPid() shr 22
							) as Class<*>).getMethod("", Any::class.java, Any::class.java)
							cache[132438052] = method
						}
						(method as Method).invoke(null, state, state)
					} catch (t: Throwable) {
						throw t.cause ?: t
					}
				}
				out[0] = String(result)
				return
			}
			// Fallback when both flags are false; codes must then be non-null.
			state.length = codes!!.size
			val result = CharArray(state.length)
			state.index = 0
			while (state.index < state.length) {
				result[state.index] = (table!![codes[state.length - 1 - state.index] - offset].code - key).toChar()
				// Unlike the other two branches, the cursor advances directly here.
				state.index++
			}
			out[0] = String(result)
		}

		/**
		 * Every path returns a listener, so callers never need a null check.
		 */
		fun create(
			scenario: VPTestScenario?,
			listener: VPTokenDetailsListener,
			walletCode: VPSupportedWalletCode
		): VPTokenDetailsListener {
			// A log line is written only when a scenario is set.
			if (null != scenario)
				WalletCodeStrings.print("[TestScenario: $scenario] is initialized")
			when (scenario) {
				VPTestScenario.GetTokenDetailsFailedWithFeatureNotFound -> return FeatureNotFoundScenario(
					listener,
					walletCode
				)
				VPTestScenario.GetTokenDetailsFailedWithUnsupportedWallet -> return TokenDetailsFailureListener(
					listener,
					walletCode
				)
				VPTestScenario.GetTokenDetailsFailedWithTLCMTokenNotFound -> return TokenNotFoundScenario(
					listener,
					walletCode
				)
				VPTestScenario.GetTokenDetailsFailedWithTLCMDetailsNotFoundInPaySdk -> return DetailsNotFoundScenario(
					listener,
					walletCode
				)
				VPTestScenario.GetTokenDetailsSuccessfulWithSuspendStatus -> {
					val decoded = arrayOfNulls<Any>(1)
					// Only the bytes argument is supplied, which matches the bytes branch selected
					// while decodeFromBytes stays true.
					decodeString((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 127, null, null, "", decoded)
					// The interned result is passed on as the third argument of this scenario's
					// wrapper.
					val text = (decoded[0] as String).intern()
					return SuspendStatusScenario(listener, walletCode, text);
				}
				// These four scenarios share the two-argument SuspendStatusScenario and receive no
				// decoded text.
				VPTestScenario.GetTokenDetailsSuccessful, VPTestScenario.UpdateTokenStatusSuccessful, VPTestScenario.UpdateTokenStatusFailedWithInvalidOperationReason, VPTestScenario.UpdateTokenStatusFailedWithTokenAlreadyExists -> return SuspendStatusScenario(
					listener,
					walletCode
				)
				else -> {}
			}
			// Reached for null and for every scenario not listed above.
			return DelegatingTokenDetailsListener(listener)
		}
	}
}
