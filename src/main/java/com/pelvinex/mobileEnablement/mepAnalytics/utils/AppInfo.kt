/*
 * Reads app metadata from the Android package manager: the label, package info, version name and
 * code, and the installing package. getInstallerPackageName builds a class name and a field name
 * at run time with decodeChars, reads that field from the given PackageInfo, and passes the value
 * to getInstallSourceInfo. For each char, decodeChars calls two helper methods found through
 * ReflectionCache. Their names come from decodeBytes. The Method objects are cached under fixed
 * integer keys, so each lookup runs once per key.
 */
package com.pelvinex.mobileEnablement.mepAnalytics.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.pelvinex.mobileEnablement.displayCard.decode.DecodeState
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import java.lang.reflect.Method

internal object AppInfo {

    // Lookup table used by decodeBytes
    private val byteTable = byteArrayOf()

    @JvmStatic
    fun getAppLabel(context: Context): String {
        return context.applicationInfo.run {
            // A labelRes of 0 means there is no string resource, so the raw nonLocalizedLabel is
            // used. Otherwise the resource is resolved for the current locale.
            if (labelRes == 0) {
                nonLocalizedLabel.toString()
            } else {
                context.getString(labelRes)
            }
        }
    }

    @JvmStatic
    fun getPackageInfo(context: Context): PackageInfo? {
        return try {
            // The getPackageInfo overload that takes PackageInfoFlags was added in API 33. A flags
            // value of 0 asks for no optional sections.
            val flags = PackageManager.PackageInfoFlags.of(0)
            context.packageManager.getPackageInfo(
                context.packageName,
                flags
            )
        } catch (ignore: PackageManager.NameNotFoundException) {
            // getAppBuildNumber turns this null into empty text.
            null
        }
    }

    /** The app's version name, or null when the package is unknown. */
    @JvmStatic
    fun getAppVersion(context: Context, packageInfo: PackageInfo?): String? = packageInfo?.versionName

    /** The app's version code as text, or an empty text when the package is unknown. */
    @JvmStatic
    fun getAppBuildNumber(context: Context): String = getPackageInfo(context)?.longVersionCode?.toString().orEmpty()

    /**
     * Only NameNotFoundException is caught, so class lookup and field access failures from the
     * reflective read reach the caller.
     */
    @JvmStatic
    @Throws(ClassNotFoundException::class, IllegalAccessException::class, NoSuchFieldException::class)
    fun getInstallerPackageName(context: Context, packageInfo: PackageInfo?): String? {
        return try {
            val packageManager = context.packageManager
            // A null packageInfo skips the reflective read entirely.
            val packageName = if (packageInfo == null) {
                null
            } else {
                // Class and field names are stored encoded and read reflectively
                val classNameOut = arrayOfNulls<Any>(1)
                // Each decodeChars call writes its string into slot 0 of a one-slot array.
                decodeChars(26, 30, true, 254, "", classNameOut)
                val clazz = Class.forName((classNameOut[0] as String).intern())
                val fieldNameOut = arrayOfNulls<Any>(1)
                decodeChars(6, 11, true, 257, "", fieldNameOut)
                // getField finds only public fields, including inherited ones. The value is read
                // from the packageInfo instance.
                clazz.getField((fieldNameOut[0] as String).intern())[packageInfo] as String?
            }
            // getInstallSourceInfo throws NameNotFoundException for an unknown package, which
            // gives null here.
            packageManager.getInstallSourceInfo(packageName ?: "").installingPackageName
        } catch (ignore: PackageManager.NameNotFoundException) {
            null
        }
    }

    // Decodes an encoded string: each char is shifted by offset and transformed,
    // the result is rotated left by shift and optionally reversed.
    // The index in the state object is advanced by the reflectively loaded helper.
    private fun decodeChars(
        shift: Int,
        length: Int,
        reverse: Boolean,
        offset: Int,
        encoded: String,
        out: Array<Any?>
    ) {
        // encoded must hold at least length chars, because each pass reads encodedChars at
        // state.index.
        val encodedChars = encoded.toCharArray()
        val state = DecodeState()
        var decodedChars = CharArray(length)
        state.index = 0

        // The loop counter lives in state, and nothing in the body changes it except the advance
        // helper invoked at the end.
        while (state.index < length) {
            val index = state.index
            state.current = encodedChars[index]
            // toChar keeps only the low 16 bits of the sum.
            decodedChars[index] = (offset + state.current.code).toChar()

            val cache = ReflectionCache.methodCache
            val transformed = try {
                // On the first use of this key, the owner class is loaded and a method with
                // signature (int, int) is resolved by the name decodeBytes produces. Later passes
                // reuse the cached Method.
                var transform = cache[-7365674]
                if (transform == null) {
                    val ownerClass = ReflectionCache.loadClass(2301, 5199.toChar(), 48) as Class<*>
                    val nameOut = arrayOfNulls<Any>(1)
                    decodeBytes(1, -1, 0, nameOut)
                    transform = ownerClass.getMethod(
                        nameOut[0] as String,
                        Int::class.java,
                        Int::class.java
                    )
                    cache[-7365674] = transform
                }
                (transform as Method).invoke(null, decodedChars[index].code, -1493265954) as Char
            } catch (e: Throwable) {
                // This unwraps the reflective wrapper, so the helper's own exception propagates. A
                // throwable with no cause is rethrown as is.
                throw e.cause ?: e
            }
            decodedChars[index] = transformed

            try {
                // This second helper takes two Object parameters and receives the same state
                // object as both arguments.
                var advance = cache[1162980517]
                if (advance == null) {
                    val ownerClass = ReflectionCache.loadClass(848, 0.toChar(), 47) as Class<*>
                    val nameOut = arrayOfNulls<Any>(1)
                    decodeBytes(0, -1, 0, nameOut)
                    advance = ownerClass.getMethod(
                        nameOut[0] as String,
                        Any::class.java,
                        Any::class.java
                    )
                    cache[1162980517] = advance
                }
                (advance as Method).invoke(null, state, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        // This rotates left by shift. For length 5 and shift 2, abcde becomes cdeab. A shift
        // larger than length would give a negative copy offset.
        if (shift > 0) {
            state.shift = shift

            // The copy is needed because the two writes below read positions they would otherwise
            // overwrite.
            val tempArray = CharArray(length)
            decodedChars.copyInto(tempArray, 0, 0, length)
            tempArray.copyInto(decodedChars, length - state.shift, 0, state.shift)
            tempArray.copyInto(decodedChars, 0, state.shift, length)
        }

        if (reverse) {
            val finalArray = CharArray(length)
            // state.index is reset so the advance helper can step it again through the reversed
            // copy.
            state.index = 0
            while (state.index < length) {
                finalArray[state.index] = decodedChars[length - state.index - 1]

                try {
                    val cache = ReflectionCache.methodCache
                    var advance = cache[1162980517]
                    if (advance == null) {
                        val ownerClass = ReflectionCache.loadClass(848, 0.toChar(), 47) as Class<*>
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeBytes(0, -1, 0, nameOut)
                        advance = ownerClass.getMethod(
                            nameOut[0] as String,
                            Any::class.java,
                            Any::class.java
                        )
                        cache[1162980517] = advance
                    }
                    (advance as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            decodedChars = finalArray
        }

        // The result is returned through out because the function returns Unit.
        out[0] = String(decodedChars)
    }

    // Builds a short string from a start value and the running sums of byteTable
    private fun decodeBytes(
        valueBase: Int,
        tableStart: Int,
        lengthFactor: Int,
        out: Array<Any?>,
    ) {
        // The index is incremented before each read, so the first table read is at tableStart + 5.
        var tableIndex = tableStart + 4
        var value = 116 - valueBase
        val scaled = lengthFactor * 3
        val table = byteTable
        // The array size is 1 - 3 * lengthFactor, and lastIndex is its final index. With
        // lengthFactor 0, as in every call here, the loop writes one byte and returns before it
        // ever reads byteTable.
        val byteArray = ByteArray(1 - scaled)
        val lastIndex = 0 - scaled
        var i = 0
        while (true) {
            byteArray[i] = value.toByte()
            if (i == lastIndex) {
                // Masking with 0xFF maps each byte to a char from 0 to 255, without sign
                // extension.
                out[0] = String(CharArray(byteArray.size) { (byteArray[it].toInt() and 0xFF).toChar() })
                return
            }
            i++
            tableIndex++
            value += table[tableIndex]
        }
    }
}
