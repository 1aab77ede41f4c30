/*
 * Sets up the analytics layer and gives it one process-wide entry point. init builds an
 * AnalyticsConfigBundle from the resolved environment and both configurations. It pairs each
 * EventType with an engine and a database storage, then passes these to
 * MepAnalyticsEngine.sendEvents along with a SettingsStore over per-user secure storage and
 * ClientIdentifiers built from package info. setUserProperty and setDefaultEventParameter fill two
 * insertion-ordered global maps, and onForeground toggles the engine. Class, field and method
 * names used for reflection are rebuilt at run time by decode and decodeName from tables filled
 * when the object is first initialized.
 */
package com.pelvinex.mobileEnablement.mepAnalytics

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.client.MepAnalyticsClient
import com.pelvinex.mobileEnablement.displayCard.decoding.IndexHolder
import com.pelvinex.mobileEnablement.displayCard.device.UserIdProvider
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache as ReflectionLoader
import com.pelvinex.mobileEnablement.mepAnalytics.utils.AppInfo
import com.pelvinex.mobileEnablement.displayCard.analytics.AnalyticsConfigBundle
import com.pelvinex.mobileEnablement.displayCard.analytics.ClientIdentifiers
import com.pelvinex.mobileEnablement.displayCard.config.SettingsStore
import com.pelvinex.mobileFoundation.storage.StorageProvider
import com.pelvinex.mobileEnablement.mepAnalytics.engines.DelegatingAnalyticsEngine as AnalyticsEngine
import com.pelvinex.mobileEnablement.mepAnalytics.engines.EncodedValueMapper as CrashlyticsEngine
import com.pelvinex.mobileEnablement.mepAnalytics.engines.MepAnalyticsEngine
import com.pelvinex.mobileEnablement.mepAnalytics.environment.EnvironmentResolver
import com.pelvinex.mobileEnablement.mepAnalytics.storages.MepAnalyticsDatabaseStorage as AnalyticsStorage
import com.pelvinex.mobileEnablement.mepAnalytics.storages.CrashlyticsDatabaseStorage as CrashlyticsStorage
import com.pelvinex.mobileEnablement.mepAnalytics.utils.AppInfo as PackageUtils
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import java.lang.reflect.Method
import kotlin.math.sign

/**
 * As a Kotlin object this is initialized once, on first access, and the init blocks and property
 * initializers run in their written order. So the tables and counters are set before the two maps
 * exist.
 */
object MepAnalyticsGateway {

    @JvmField
    var nameBytes: ByteArray? = null

    @JvmField
    var nameSeed: Int = 0

    /**
     * Mixing key that decode passes as the third argument of its second reflective call for every
     * character; set only by initKeys.
     */
    private var key: Long = 0L
    /**
     * Character table that decode indexes with its offset and the running index; decode
     * dereferences it with !!, so initKeys must have run first.
     */
    private var chars: CharArray? = null
    /**
     * loopCounter, loopStep, counterEven and counterOdd are shared by most methods here, and each
     * update reduces a sum modulo 128, keeping them in 0..127.
     */
    private var loopCounter: Int = 0
    private var loopStep: Int = 0
    private var counterEven: Int = 0
    private var counterOdd: Int = 0

    /**
     * Runs before the map properties below are created; initNameTable and initKeys must both
     * finish before any call to decode or decodeName.
     */
    init {
        initNameTable()
        loopCounter = 0
        loopStep = 1
        counterEven = 0
        counterOdd = 1
        initKeys()
    }

    /**
     * LinkedHashMap keeps the order in which keys were first added, and replacing a value keeps
     * the key in its original place. Each read through this getter also rewrites counterEven, so
     * reads change shared state.
     */
    internal val globalUserProperties: MutableMap<String, Any> = LinkedHashMap()
        get() {
            val step = counterOdd + 103
            counterEven = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            return field
        }

    /**
     * Same insertion-ordered map as the user properties, holding parameters added by
     * setDefaultEventParameter; its getter rewrites counterOdd on every read.
     */
    internal val globalDefaultEventParameters: MutableMap<String, Any> = LinkedHashMap()
        get() {
            val step = counterEven + 97
            counterOdd = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            return field
        }

    /**
     * Sees counterOdd as 1 from the first init block, so step is 1 + 111 = 112, counterEven
     * becomes 112, and the even sum lets initialization continue.
     */
    init {
        val step = counterOdd + 111
        counterEven = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * Called from the first init block; it replaces both the character table and the key each time
     * it runs.
     */
    @JvmStatic
    internal fun initKeys() {
        chars = charArrayOf()
        key = 4530470301616692538L
    }

    /**
     * Called from the first init block before initKeys; it replaces the byte table that decodeName
     * reads.
     */
    @JvmStatic
    internal fun initNameTable() {
        nameBytes = byteArrayOf()
        nameSeed = 250
    }

    suspend fun init(
        context: Context,
        httpConfig: HttpConfiguration,
        analyticsConfig: MepAnalyticsConfiguration
    ) {
        // The application context is used for the user id, the secure storage and package info, so
        // they are not tied to a short-lived component; the storages still receive the context as
        // passed in.
        val appContext = context.applicationContext

        // 1) create runtime context from environment + configs
        val ctx = createRuntimeContext(httpConfig, analyticsConfig)

        // 2) init engines mapping from event -> engine + storage
        val engineStorageMap = linkedMapOf(
            EventType.CRASHLYTICS to (CrashlyticsEngine() to CrashlyticsStorage(context, analyticsConfig)),
            EventType.ANALYTICS to (AnalyticsEngine() to AnalyticsStorage(context, analyticsConfig))
        )

        // 3) init MepAnalyticsEngine
        val uid = UserIdProvider.getUid(appContext)
        // Because linkedMapOf preserves order, the engine sees CRASHLYTICS before ANALYTICS when
        // iterating the map. The settings store is scoped to the uid read just above, so a
        // different user id selects different secure storage.
        MepAnalyticsEngine.sendEvents(
            storages = engineStorageMap,
            config = ctx,
            deviceInfoProvider = SettingsStore(StorageProvider.getSecureStorage(appContext, uid)),
            clientIdentifiers = createAppInfo(appContext)
        )
        val step = counterOdd + 103
        counterEven = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * Writes through the getter, so an existing key has its value replaced without moving it in
     * the map.
     */
    fun setUserProperty(key: String, value: Any) {
        counterEven = (counterOdd + 77) % 128
        globalUserProperties[key] = value
        val step = counterEven + 93
        counterOdd = step % 128
        if (step % 2 == 0) {
            47 / 0
        }
    }

    /**
     * Like setUserProperty, but for the default event parameter map; a repeated key overwrites the
     * earlier value.
     */
    fun setDefaultEventParameter(key: String, value: Any) {
        counterEven = (counterOdd + 109) % 128
        globalDefaultEventParameters[key] = value
        val step = counterOdd + 31
        counterEven = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * Passes the flag straight to the engine, so moving to the background disables it and
     * returning to the foreground enables it again.
     */
    fun onForeground(isForeground: Boolean) {
        counterOdd = (counterEven + 103) % 128
        MepAnalyticsEngine.setEnabled(isForeground)
        counterEven = (counterOdd + 79) % 128
    }

    /**
     * Each call builds a new MepAnalyticsClient, and a null componentId is passed through
     * unchanged.
     */
    fun createInstance(componentId: String? = null): IMepAnalytics {
        val client = MepAnalyticsClient(componentId)
        counterOdd = (counterEven + 99) % 128
        return client
    }

    /**
     * The environment config comes only from analyticsConfig.environment, and the HTTP and
     * analytics configurations are stored in the bundle unchanged.
     */
    private fun createRuntimeContext(
        httpConfig: HttpConfiguration,
        analyticsConfig: MepAnalyticsConfiguration
    ): AnalyticsConfigBundle {
        val runtimeContext = AnalyticsConfigBundle(
            environmentConfig = EnvironmentResolver.resolveEnvironment(analyticsConfig.environment),
            httpConfig = httpConfig,
            mepAnalyticsConfig = analyticsConfig,
        )
        val step = counterEven + 7
        counterOdd = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        return runtimeContext
    }

    /**
     * Collects package, version and build values for ClientIdentifiers. When getPackageInfo yields
     * null, both reflective reads are skipped: clientId becomes an empty string and clientName
     * stays null.
     */
    private fun createAppInfo(context: Context): ClientIdentifiers {
        val pkgInfo = PackageUtils.getPackageInfo(context)
        val appVersion = PackageUtils.getAppVersion(context, pkgInfo)
        val appBuildNumber = PackageUtils.getAppBuildNumber(context)
        val clientId = pkgInfo?.let {
            val quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            // The class and field names are rebuilt by decode; the arguments come from platform
            // calls made with constant inputs, and intern returns the canonical String instance.
            val owner = Class.forName(
                decode(
                    30 - TextUtils.getCapsMode("", 0, 0),
                    -1 - TextUtils.lastIndexOf("", '0'),
                    (if (quartSec > 0.0) 1 else if (quartSec == 0.0) 0 else -1).toChar()
                ).intern()
            )
            val fieldLength = View.combineMeasuredStates(0, 0) + 11
            val fieldOffset = 29 - ExpandableListView.getPackedPositionChild(0L)
            val fieldQuartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val fieldSeed = (if (fieldQuartSec > 0.0) 1 else if (fieldQuartSec == 0.0) 0 else -1).toChar()
            // getField finds only public fields, including inherited ones, and get reads it from
            // the package info object. The cast to String? accepts a null field value, which the
            // trailing elvis then turns into an empty string.
            owner.getField(decode(fieldLength, fieldOffset, fieldSeed).intern()).get(it) as String?
        } ?: ""
        val clientName = pkgInfo?.let {
            val cpuTime = android.os.Process.getElapsedCpuTime()
            val owner = Class.forName(
                decode(
                    30 - ExpandableListView.getPackedPositionGroup(0L),
                    -1 - TextUtils.lastIndexOf("", '0'),
                    (cpuTime.sign - 1).toChar()
                ).intern()
            )
            val fieldLength = 11 - Color.red(0)
            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val fieldOffset = 41 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)
            val fieldSeed = (KeyEvent.getDeadChar(0, 0) + 30541).toChar()
            // Unlike clientId, this result has no fallback, so a null field value reaches
            // ClientIdentifiers as a null optionalLabel.
            owner.getField(decode(fieldLength, fieldOffset, fieldSeed).intern()).get(it) as String?
        }
        // A missing version becomes an empty string, so secondaryKey is never null, while the
        // build number goes through as returned.
        val safeVersion = appVersion ?: ""

        return ClientIdentifiers(
            primaryKey = clientId,
            secondaryKey = safeVersion,
            optionalToken = appBuildNumber,
            optionalLabel = clientName
        )
    }

    // Rebuilds an encoded name from the character table; each character passes through reflectively resolved helpers.
    private fun decode(length: Int, offset: Int, seed: Char): String {
        // holder.index is never incremented directly in this method; it advances only through the
        // reflective call cached under 1912590622. Both loops therefore end only because that call
        // moves the index up to length.
        val holder = IndexHolder()
        val values = LongArray(length)
        holder.index = 0
        while (true) {
            val index = holder.index
            if (index >= length) {
                break
            }
            // The parity of loopStep + 93 picks how the character is taken from chars: offset
            // modulo index, or offset plus index. loopCounter receives the reduced sum.
            val step = loopStep + 93
            loopCounter = step % 128
            if (step % 2 != 0) {
                val ch = chars!![offset % index]
                // Resolved methods are cached by integer key in ReflectionLoader.methodCache, so
                // class resolution and getMethod run only on a first miss, and later characters
                // reuse the same Method.
                val cache = ReflectionLoader.methodCache
                val charValue = try {
                    val args = arrayOf<Any?>(ch.code)
                    var method = cache[-1310419349]
                    if (method == null) {
                        val uptimeMillis = SystemClock.uptimeMillis()
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        val owner = ReflectionLoader.resolveClass(
                            325 - Drawable.resolveOpacity(0, 0),
                            (uptimeMillis.sign + 18588).toChar(),
                            elapsedRealtime.sign + 46
                        ) as Class<*>
                        // getMethod finds only public methods, and invoke is called with a null
                        // receiver, so the target must be static and take one int.
                        method = owner.getMethod(decodeName(0, 0, 0), Int::class.javaPrimitiveType)
                        cache[-1310419349] = method
                    }
                    (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    // invoke wraps exceptions thrown by the target in an
                    // InvocationTargetException; rethrowing the cause lets callers see the
                    // original exception, or the reflective error itself when there is no cause.
                    throw e.cause ?: e
                }
                // The mix call gets four values in order: the converted character, its position,
                // the shared key and the seed's code. Equal characters at different positions can
                // therefore yield different values.
                val position = holder.index.toLong()
                val mixKey = key
                val mixed = try {
                    val args = arrayOfNulls<Any>(4)
                    args[3] = seed.code
                    args[2] = mixKey
                    args[1] = position
                    args[0] = charValue
                    var method = cache[-586668903]
                    if (method == null) {
                        val owner = ReflectionLoader.resolveClass(
                            1210 - TextUtils.lastIndexOf("", '0'),
                            (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(),
                            TextUtils.indexOf("", '0', 0) + 55
                        ) as Class<*>
                        val longType = Long::class.javaPrimitiveType
                        method = owner.getMethod(
                            decodeName(0, 2, 0),
                            longType,
                            longType,
                            longType,
                            Int::class.javaPrimitiveType
                        )
                        cache[-586668903] = method
                    }
                    (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Only the mixed long is kept; the conversion to a character happens in the second
                // loop, after all positions are filled.
                values[index] = mixed
                try {
                    // The same holder is passed twice, and this call is what moves the loop to the
                    // next index.
                    val args = arrayOf<Any?>(holder, holder)
                    var method = cache[1912590622]
                    if (method == null) {
                        val owner = ReflectionLoader.resolveClass(
                            184 - View.MeasureSpec.getMode(0),
                            (KeyEvent.normalizeMetaState(0) + 14225).toChar(),
                            47 - (android.os.Process.myTid() shr 22)
                        ) as Class<*>
                        method = owner.getMethod(decodeName(0, 1, 0), Any::class.java, Any::class.java)
                        cache[1912590622] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            } else {
                // Reads the table at offset plus index, so offset + length must not exceed the
                // size of chars.
                val ch = chars!![offset + index]
                val cache = ReflectionLoader.methodCache
                val charValue = try {
                    val args = arrayOf<Any?>(ch.code)
                    var method = cache[-1310419349]
                    if (method == null) {
                        val owner = ReflectionLoader.resolveClass(
                            View.getDefaultSize(0, 0) + 325,
                            (Color.alpha(0) + 18589).toChar(),
                            ExpandableListView.getPackedPositionChild(0L) + 48
                        ) as Class<*>
                        method = owner.getMethod(decodeName(0, 0, 0), Int::class.javaPrimitiveType)
                        cache[-1310419349] = method
                    }
                    (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val position = holder.index.toLong()
                val mixKey = key
                val mixed = try {
                    val args = arrayOfNulls<Any>(4)
                    args[3] = seed.code
                    args[2] = mixKey
                    args[1] = position
                    args[0] = charValue
                    var method = cache[-586668903]
                    if (method == null) {
                        val owner = ReflectionLoader.resolveClass(
                            1210 - TextUtils.lastIndexOf("", '0', 0, 0),
                            (ViewConfiguration.getTouchSlop() shr 8).toChar(),
                            54 - TextUtils.indexOf("", "", 0, 0)
                        ) as Class<*>
                        val longType = Long::class.javaPrimitiveType
                        method = owner.getMethod(
                            decodeName(0, 2, 0),
                            longType,
                            longType,
                            longType,
                            Int::class.javaPrimitiveType
                        )
                        cache[-586668903] = method
                    }
                    (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                values[index] = mixed
                try {
                    val args = arrayOf<Any?>(holder, holder)
                    var method = cache[1912590622]
                    if (method == null) {
                        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                        val owner = ReflectionLoader.resolveClass(
                            184 - Color.green(0),
                            (14224 - MotionEvent.axisFromString("")).toChar(),
                            46 - packedPositionForChild.sign
                        ) as Class<*>
                        method = owner.getMethod(decodeName(0, 1, 0), Any::class.java, Any::class.java)
                        cache[1912590622] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        }
        // The second pass walks the positions again from zero, again advancing only through the
        // reflective holder call.
        val result = CharArray(length)
        holder.index = 0
        while (true) {
            val index = holder.index
            if (index >= length) {
                break
            }
            // toInt then toChar keeps only the low 16 bits, so a stored value of 0x10041 gives
            // 65601, which becomes the character with code 0x0041.
            result[index] = values[index].toInt().toChar()
            try {
                val args = arrayOf<Any?>(holder, holder)
                val cache = ReflectionLoader.methodCache
                var method = cache[1912590622]
                if (method == null) {
                    val uptimeMillis = SystemClock.uptimeMillis()
                    val owner = ReflectionLoader.resolveClass(
                        184 - Color.alpha(0),
                        (uptimeMillis.sign + 14224).toChar(),
                        TextUtils.lastIndexOf("", '0') + 48
                    ) as Class<*>
                    method = owner.getMethod(decodeName(0, 1, 0), Any::class.java, Any::class.java)
                    cache[1912590622] = method
                }
                (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            loopCounter = (loopStep + 71) % 128
        }
        return String(result)
    }

    // Builds a short method name from the byte table used by the reflective lookups in decode.
    private fun decodeName(count: Short, start: Byte, offset: Int): String {
        // value starts at start * 2 + 107 and result has count * 2 + 1 bytes. Each later byte
        // subtracts the next table entry from the running value, beginning at offset * 3 + 4. With
        // count 0, as in every call in decode, the loop writes one byte and returns without
        // reading the table, so start 1 yields the single byte 109.
        val table = nameBytes
        var position = offset * 3 + 4
        var value = start * 2 + 107
        val last = count * 2
        val result = ByteArray(last + 1)
        var index: Int
        // With no table, value is lowered by last and the start position moves one step; when
        // count is 0, last is 0 and the result is unchanged.
        if (table == null) {
            index = 0
            value += -last
            position++
        } else {
            index = 0
        }
        while (true) {
            result[index] = value.toByte()
            if (index == last) {
                // ISO-8859-1 maps each byte to exactly one character from 0 to 255, so the string
                // has the same length as result.
                return String(result, Charsets.ISO_8859_1)
            }
            index++
            value += -table!![position]
            position++
        }
    }
}
