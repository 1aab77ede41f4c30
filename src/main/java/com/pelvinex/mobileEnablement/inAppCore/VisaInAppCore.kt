/*
 * Exposes static entry points to an in-app SDK: setup and extra info are passed to
 * InAppSdkController, and registration success is read from its config state flow. The correlation
 * id comes from the config interface held by VisaInAppCoreInterfaceFactory. Two environment checks
 * look up a static method by reflection on first use, building its name with decodeName. They keep
 * the Method in ReflectionCache.methods under a fixed key and invoke the cached Method on later
 * calls.
 */
package com.pelvinex.mobileEnablement.inAppCore

import android.content.Context
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.module.inAppCore.InAppSdkController
import com.pelvinex.mobileEnablement.module.inAppCore.SessionState
import java.lang.reflect.Method
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

class VisaInAppCore {

    companion object {

        @JvmField
        val encodedNames: ByteArray = byteArrayOf()

        @JvmField
        val encodedNamesTag: Int = 48

        // Builds a member name from the encoded table; each byte becomes one char (high byte 0)
        private fun decodeName(offset: Int, start: Byte, length: Short, out: Array<Any?>) {
            // Position starts at offset plus 4 and is advanced before each table read, so with
            // offset -1 the first read is at index 4.
            var position = offset + 4
            val table: ByteArray? = encodedNames
            var current = start * 4 + 97
            // The buffer holds last + 1 bytes; with length 0 the loop writes one byte and returns
            // before reading the table.
            val last = length * 4
            val bytes = ByteArray(last + 1)
            var index: Int
            if (table == null) {
                index = 0
                current = -position + last
            } else {
                index = 0
            }
            // Each pass stores current as a byte, then sets the next value to current minus the
            // next table byte.
            while (true) {
                bytes[index] = current.toByte()
                position++
                if (index == last) {
                    out[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                    return
                }
                index++
                current = -table!![position] + current
            }
        }

        fun addExtraOtherInfo(param:  Map<String, Any?>){
            // Null-valued entries are dropped first, so the non-null assertion in mapValues holds
            // for every remaining entry.
            InAppSdkController.mergeOtherInfo(param.filterValues { it != null }.mapValues { it.value!! })
        }

        fun configure(context: Context, inAppConfig: VisaInAppConfig){
            // Passes the application context rather than the given one.
            InAppSdkController.init(context.applicationContext, inAppConfig)
        }

        fun isDeviceRegistrationSuccess(): Flow<Boolean>{
            // Only SuccessState passes the filter, so the flow emits true once per success and
            // never emits false.
            return InAppSdkController.getConfigState().filter {
                it == SessionState.SuccessState
            }.map { true }
        }

        // The check is resolved lazily and cached in the reflection cache
        fun isDebuggerConnected(): Int {
            try {
                val cache = ReflectionCache.methods
                // A null entry means the method has not been resolved under this key yet.
                var method = cache[791911934]
                if (method == null) {
                    val owner = ReflectionCache.loadClass(
                        184 - KeyEvent.normalizeMetaState(0),
                        (TextUtils.indexOf("", "") + 14225).toChar(),
                        TextUtils.indexOf("", '0', 0, 0) + 48
                    ) as Class<*>
                    val first: Byte = -1
                    val second = (first + 1).toByte()
                    val name = arrayOfNulls<Any>(1)
                    // Here first is -1 and second is 0, so decodeName gets offset -1, start 0 and
                    // length 0.
                    decodeName(first.toInt(), second, second.toShort(), name)
                    method = owner.getMethod(name[0] as String)
                    cache[791911934] = method
                }
                // The method is static, so it is invoked with a null receiver and its result is
                // cast to Int.
                return (method as Method).invoke(null) as Int
            } catch (e: Throwable) {
                // Rethrows the cause, so an exception raised inside the invoked method surfaces
                // instead of the reflective wrapper; a throwable without a cause is rethrown
                // unchanged.
                throw e.cause ?: e
            }
        }

        fun getCorrelationId() : String? {
            // Returns null until the factory reports that the config interface is initialized.
            return if(VisaInAppCoreInterfaceFactory.isVisaInAppSdkConfigInterfaceInitialized()){
                VisaInAppCoreInterfaceFactory.getVisaInAppSdkConfigInterface().getCorrelationId()
            } else{
                null
            }

        }

        // The check is resolved lazily and cached in the reflection cache
        fun isRunningInEmulator(context: Context): Int {
            try {
                val args = arrayOf<Any?>(context)
                val cache = ReflectionCache.methods
                var method = cache[1820376770]
                if (method == null) {
                    val owner = ReflectionCache.loadClass(
                        TextUtils.lastIndexOf("", '0') + 232,
                        (36785 - ExpandableListView.getPackedPositionType(0L)).toChar(),
                        47 - View.resolveSize(0, 0)
                    ) as Class<*>
                    val first: Byte = -1
                    // Here second is 1, so decodeName gets start 1 and length 0.
                    val second = (-first).toByte()
                    val name = arrayOfNulls<Any>(1)
                    decodeName(first.toInt(), second, (second - 1).toByte().toShort(), name)
                    // Looked up with a single Context parameter, matching the one-element args
                    // array.
                    method = owner.getMethod(name[0] as String, Context::class.java)
                    cache[1820376770] = method
                }
                return (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
    }
}
