/*
 * A process-wide singleton holds the in-app SDK's configuration, environment and session values.
 * init checks that no conflicting configuration is already set. It then derives the display name,
 * environment name, test mode and app version from config.otherInfo, builds an HttpConfiguration,
 * registers an InAppConfigAdapter and starts card setup on the IO dispatcher. Lookup keys and
 * fallback strings come from three private decoding helpers that read the char table, key char,
 * xor key and key bytes prepared in the init block. init must run before getInAppConfig,
 * getHttpConfig or getAppVersion, which throw UninitializedPropertyAccessException while their
 * fields are null.
 */
package com.pelvinex.mobileEnablement.module.inAppCore

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.pelvinex.mobileEnablement.displayCard.repository.ClientFactory
import com.pelvinex.mobileEnablement.displayCard.decode.CharPermuter
import com.pelvinex.mobileEnablement.displayCard.decode.TokenState
import com.pelvinex.mobileEnablement.displayCard.environment.EnvironmentProvider
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.displayCard.root.InAppConfigAdapter
import com.pelvinex.mobileEnablement.displayCard.settings.AppInfoSource
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppConfig
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppConfigException
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreInterfaceFactory
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration

import java.lang.reflect.Method
import java.util.Locale
import java.util.UUID

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Central controller managing SDK initialization, environment configuration, and session state.
 *
 * Follows the Singleton pattern as a Kotlin `object`. Handles validation of the [VisaInAppConfig],
 * resolution of the environment and display name, and initiates the card data fetch workflow.
 */
object InAppSdkController {

    @JvmField
    var keyBytes: ByteArray? = null
    @JvmField
    var keyOffset: Int = 0
    /**
     * Substitution table for _decrypt_valueString; each entry is remapped through a reflected
     * method before pairs are looked up in it by row times width plus column.
     */
    private var charTable: CharArray? = null
    /**
     * Long key for _decrypt_valueLong: XORed with a fixed constant to seed CharPermuter, and also
     * passed unchanged as the third argument to the reflected per-character method.
     */
    private var xorKey: Long = 0
    /**
     * Remapped through the same reflected method as the table to give the width c that
     * _decrypt_valueString uses for all its row and column arithmetic.
     */
    private var keyChar: Char = '\u0000'
    /**
     * This counter and sequenceB are updated only by the decoding helpers, each as a sum taken
     * modulo 128.
     */
    private var sequenceA: Int = 0
    private var sequenceB: Int = 0
    /**
     * This counter and cursorB are rewritten by almost every accessor as a sum taken modulo 128,
     * so with non-negative sums they stay within 0..127.
     */
    private var cursorA: Int = 0
    private var cursorB: Int = 0
    /**
     * Null until init runs; resetConfig stores defaultInAppConfig here instead of null, and
     * isConfigurationValid treats that value the same as unset.
     */
    private var inAppConfig: InAppConfig? = null
    /**
     * Built by init and required by loadConfig through getHttpConfig when it creates the card
     * client.
     */
    private var httpConfiguration: HttpConfiguration? = null
    /**
     * Session source stored by setCurrentSession and returned by both getCurrentSession and
     * appInfoController.
     */
    private var currentSession: AppInfoSource? = null
    /**
     * Set by init from otherInfo; it is an empty string, not null, when the version key is absent,
     * so getAppVersion only throws before init.
     */
    private var appVersion: String? = null
    private var testMode: Boolean = false
    /**
     * All-empty configuration shared by both environment fields until setEnvironment replaces
     * them. Before that, the two appVersion writes in init hit the same instance, and the second
     * write wins.
     */
    private val defaultEnvironment = EnvironmentConfiguration(
        "", "", "", "", "", "", "", "",
        channel = ""
    )
    /**
     * Passed to ClientFactory in loadConfig, so it decides which environment card requests go to.
     */
    private var currentEnvironment: EnvironmentConfiguration = defaultEnvironment
    private var activeEnvironment: EnvironmentConfiguration = defaultEnvironment
    /**
     * Empty until resolveDisplayName fills it; after that, only a non-empty otherInfo value can
     * replace it.
     */
    private var displayName: String = ""
    private var sessionKey: String = ""
    private var deviceId: String = ""
    private var apiKey: String = ""
    /**
     * Empty environment and appId; compared against inAppConfig to tell a reset configuration
     * apart from one set by init.
     */
    private var defaultInAppConfig = InAppConfig("", "")
    /**
     * Starts in InitialState, and init sets ErrorState when appId is empty. getConfigState exposes
     * it for writing, while stateFlow and configFlow are read-only views.
     */
    private val configState = MutableStateFlow<SessionState>(SessionState.InitialState)
    private val stateFlow: StateFlow<SessionState> = configState.asStateFlow()

    /**
     * Object initialization finishes before any member is used, so the key bytes and char table
     * exist before any decoding helper is called.
     */
    init {
        initKeyBytes()
        sequenceA = 0
        sequenceB = 1
        cursorA = 0
        cursorB = 1
        initCharTable()
        val i = cursorA + 7
        cursorB = i % 128
        if (i % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
    }

    /**
     * Returns the stored configuration; before init it throws UninitializedPropertyAccessException
     * with an empty message.
     */
    fun getInAppConfig(): InAppConfig {
        val i = cursorA + 39
        cursorB = i % 128
        if (i % 2 == 0) {
            throw NullPointerException()
        }
        return inAppConfig ?: throw UninitializedPropertyAccessException("")
    }

    /**
     * True whenever inAppConfig is non-null, which includes the default configuration stored by
     * resetConfig.
     */
    val isConfigured: Boolean
        get() {
            val r = cursorA
            val i = r + 9
            cursorB = i % 128
            if (i % 2 == 0) {
                throw NullPointerException()
            }
            if (inAppConfig != null) {
                cursorB = (r + 65) % 128
                return true
            }
            return false
        }

    /**
     * Merges additional metadata into the app info.
     *
     * @param otherInfo The additional metadata to merge.
     */
    fun mergeOtherInfo(otherInfo: Map<String, Any>) {
        // If the controller is not configured, the call changes nothing. If the current otherInfo
        // is null, the given map is stored as it is. Otherwise plus builds a new map where the
        // given entries win: existing {a=1, b=2} merged with {b=3} gives {a=1, b=3}.
        val i = cursorB + 73
        cursorA = i % 128
        if (i % 2 != 0) {
            isConfigured
            throw NullPointerException()
        }
        if (isConfigured) {
            val appInfo = getInAppConfig()
            var newOtherInfo = otherInfo
            if (getInAppConfig().otherInfo == null) {
                val x = cursorB
                val i1 = x + 85
                cursorA = i1 % 128
                if (i1 % 2 != 0) {
                    throw ArithmeticException("/ by zero")
                }
                cursorA = (x + 69) % 128
            } else {
                newOtherInfo = getInAppConfig().otherInfo!!.plus(otherInfo)
            }
            // The write goes into the same InAppConfig instance that getInAppConfig returned, so
            // every holder of that instance sees the merged map.
            appInfo.otherInfo = newOtherInfo
        }
    }

    /**
     * Reports the value checkTestMode computed during init; it stays false if init never ran.
     */
    val isTestMode: Boolean
        get() {
            val x = cursorB
            val i = x + 83
            cursorA = i % 128
            if (i % 2 != 0) {
                throw NullPointerException()
            }
            val mode = testMode
            cursorA = (x + 117) % 128
            return mode
        }

    /**
     * Returns the same currentSession as getCurrentSession, but also updates both cursors.
     */
    val appInfoController: AppInfoSource?
        get() {
            val i = cursorB + 111
            var i1 = i % 128
            cursorA = i1
            if (i % 2 != 0) {
                throw NullPointerException()
            }
            val h = currentSession
            i1 += 125
            cursorB = i1 % 128
            if (i1 % 2 == 0) {
                throw NullPointerException()
            }
            return h
        }

    fun getCurrentSession(): AppInfoSource? = currentSession

    fun setCurrentSession(session: AppInfoSource?) {
        val i = cursorA + 47
        cursorB = i % 128
        currentSession = session
        if (i % 2 == 0) {
            throw NullPointerException()
        }
    }

    /**
     * Empty string until setApiKey is called.
     */
    fun getApiKey(): String {
        val i = (cursorA + 95) % 128
        cursorB = i
        val str = apiKey
        val i1 = i + 103
        cursorA = i1 % 128
        if (i1 % 2 != 0) {
            throw NullPointerException()
        }
        return str
    }

    /**
     * Empty string until setSessionKey runs and again after clearSessionKey.
     */
    fun getSessionKey(): String {
        val r = cursorA
        val str = sessionKey
        cursorB = (r + 19) % 128
        return str
    }

    fun setSessionKey(key: String) {
        val i = cursorB + 47
        cursorA = i % 128
        sessionKey = key
        if (i % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        val i1 = cursorB + 5
        cursorA = i1 % 128
        if (i1 % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * Empty string until setDeviceId runs and again after clearDeviceId.
     */
    fun getDeviceId(): String {
        cursorB = (cursorA + 115) % 128
        val deviceId1 = deviceId
        cursorA = (cursorB + 19) % 128
        return deviceId1
    }

    /**
     * Returns the version resolved in init, which may be an empty string; only a null field before
     * init makes it throw.
     */
    fun getAppVersion(): String {
        val i = cursorB + 121
        cursorA = i % 128
        if (i % 2 != 0) {
            throw NullPointerException()
        }
        return appVersion ?: throw UninitializedPropertyAccessException("")
    }

    @Synchronized
    fun setEnvironment(str: String) {
        val i = cursorB + 89
        cursorA = i % 128
        val configuration: EnvironmentConfiguration
        if (i % 2 != 0) {
            val decoder = EnvironmentProvider.decoder
            currentEnvironment = decoder.createConfiguration(str, true)
            configuration = decoder.createConfiguration(str, false)
        } else {
            val decoder = EnvironmentProvider.decoder
            currentEnvironment = decoder.createConfiguration(str)
            configuration = decoder.createConfiguration(str, true)
        }
        activeEnvironment = configuration
        val i1 = cursorA + 125
        cursorB = i1 % 128
        if (i1 % 2 != 0) {
            return
        }
        throw NullPointerException()
    }

    fun setApiKey(key: String) {
        cursorA = (cursorB + 43) % 128
        apiKey = key
        val i = cursorA + 73
        cursorB = i % 128
        if (i % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
    }

    fun setDeviceId(id: String) {
        cursorB = (cursorA + 55) % 128
        deviceId = id
        val i1 = cursorA + 83
        cursorB = i1 % 128
        if (i1 % 2 == 0) {
            throw NullPointerException()
        }
    }

    /**
     * Empty string until init has run resolveDisplayName.
     */
    fun getDisplayName(): String {
        val r = cursorA
        val j = displayName
        cursorB = (r + 107) % 128
        return j
    }

    @JvmStatic
    fun getConfigState(): MutableStateFlow<SessionState> {
        val r = cursorA
        val i = r + 105
        cursorB = i % 128
        if (i % 2 == 0) {
            throw NullPointerException()
        }
        val k = configState
        cursorB = (r + 83) % 128
        return k
    }

    /**
     * Throws UninitializedPropertyAccessException when httpConfiguration is still null, which
     * means init has not run.
     */
    fun getHttpConfig(): HttpConfiguration {
        val x = cursorB
        val i = x + 89
        cursorA = i % 128
        if (i % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        val config = httpConfiguration
        if (config != null) {
            cursorA = (x + 105) % 128
            return config
        }
        throw UninitializedPropertyAccessException("")
    }

    /**
     * Returns defaultEnvironment until setEnvironment has run.
     */
    fun getCurrentEnvironment(): EnvironmentConfiguration {
        val i = (cursorA + 39) % 128
        cursorB = i
        val e1 = currentEnvironment
        val i1 = i + 87
        cursorA = i1 % 128
        if (i1 % 2 != 0) {
            throw NullPointerException()
        }
        return e1
    }

    fun getActiveEnvironment(): EnvironmentConfiguration {
        val r = cursorA
        val i = r + 37
        cursorB = i % 128
        if (i % 2 == 0) {
            throw NullPointerException()
        }
        val a1 = activeEnvironment
        cursorB = (r + 95) % 128
        return a1
    }

    /**
     * Resets the device id to an empty string rather than null, so getDeviceId keeps returning a
     * non-null String.
     */
    fun clearDeviceId() {
        val i = (cursorA + 55) % 128
        cursorB = i
        deviceId = ""
        val i1 = i + 99
        cursorA = i1 % 128
        if (i1 % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * Clears the key under the object's lock, the same lock held by init, setEnvironment and
     * resetConfig.
     */
    @Synchronized
    fun clearSessionKey() {
        val i = (cursorA + 41) % 128
        cursorB = i
        sessionKey = ""
        val i1 = i + 111
        cursorA = i1 % 128
        if (i1 % 2 == 0) {
            return
        }
        throw NullPointerException()
    }

    /**
     * Initializes the SDK configuration.
     *
     * @param applicationContext The application context.
     * @param config The main [VisaInAppConfig].
     */
    @Synchronized
    fun init(applicationContext: Context, config: VisaInAppConfig) {
        // Any configuration other than the default one makes init return at once without error, so
        // a second init leaves the first configuration and its prefetch in place.
        if (!isConfigurationValid()) {
            return
        }
        if (inAppConfig != null && getInAppConfig() != defaultInAppConfig &&
            (resolveEnvironmentName(config) != getInAppConfig().environment || config.appId != getInAppConfig().appId)
        ) {
            val b1 = (Drawable.resolveOpacity(0, 0) + 33).toByte()
            val i = Process.getGidForName("") + 68
            val os = arrayOfNulls<Any>(1)
            _decrypt_valueString(b1, "", i, os)
            throw VisaInAppConfigException((os[0] as String).intern())
        }
        // The context goes to ApplicationContextProvider before any field is resolved; the
        // prefetch launched at the end receives the same context directly.
        ApplicationContextProvider.provideContext(applicationContext)
        // Runs before inAppConfig is replaced; it reads only config and the current displayName.
        resolveDisplayName(config)
        val environmentName = resolveEnvironmentName(config)
        val appId = config.appId
        val newOtherInfo = config.otherInfo
        inAppConfig = InAppConfig(environmentName, appId, newOtherInfo)
        // Must follow the assignment above only by convention; it reads config.otherInfo directly,
        // not the stored copy.
        testMode = checkTestMode(config.otherInfo)
        // Stored before the environment writes below, because the fallback for activeEnvironment
        // depends on getAppVersion.
        appVersion = resolveAppVersion(config)
        val e1 = currentEnvironment
        // Color.blue(0) is 0, so the seed is 1.
        val i = 1 - Color.blue(0)
        val os = arrayOfNulls<Any>(1)
        _decrypt_valueLong("", i, os)
        e1.appVersion = (os[0] as String).intern()
        // activeEnvironment gets the resolved version; when that is empty, a decoded fallback is
        // used instead. Its seed is (pid shr 22) + 1, which is 1 for any pid below 2^22.
        val a1 = activeEnvironment
        var str = getAppVersion()
        if (str.isEmpty()) {
            val i1 = (Process.myPid() shr 22) + 1
            val os1 = arrayOfNulls<Any>(1)
            _decrypt_valueLong("", i1, os1)
            str = (os1[0] as String).intern()
        }
        a1.appVersion = str
        // z becomes true when the configured environment name matches either of two decoded names,
        // ignoring case; any other name gives false.
        val environment = getInAppConfig().environment
        val b1 = ExpandableListView.getPackedPositionGroup(0L).toByte()
        val i1 = 7 - (ViewConfiguration.getEdgeSlop() shr 16)
        val os1 = arrayOfNulls<Any>(1)
        _decrypt_valueString(b1, "", i1, os1)
        val z: Boolean
        if (!environment.equals((os1[0] as String).intern(), ignoreCase = true)) {
            val environment1 = getInAppConfig().environment
            val b2 = (113 - (ViewConfiguration.getTapTimeout() shr 16)).toByte()
            val length = PointF.length(0.0f, 0.0f)
            // PointF.length(0, 0) is 0, so the sign term is 0 and the length argument is 10.
            val i2 = 10 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)
            val os2 = arrayOfNulls<Any>(1)
            _decrypt_valueString(b2, "", i2, os2)
            z = environment1.equals((os2[0] as String).intern(), ignoreCase = true)
        } else {
            z = true
        }
        // z is the only value here that comes from the configuration; the other three arguments
        // are fixed.
        httpConfiguration = HttpConfiguration(z, false, null, false)
        // Registration repeats on every init that gets this far.
        VisaInAppCoreInterfaceFactory.registerVisaInAppSdkConfigInterface(InAppConfigAdapter())
        // With an empty appId, the configuration, version and HTTP settings are already stored,
        // but ErrorState is published and no prefetch starts.
        if (getInAppConfig().appId.isEmpty()) {
            configState.value = SessionState.ErrorState
            return
        }
        launchPrefetch(applicationContext)
    }

    /**
     * Starts CardSetupCoroutine on a new IO scope that no caller holds a reference to, so nothing
     * here can cancel it; the method returns without waiting for it.
     */
    private fun launchPrefetch(context: Context) {
        CoroutineScope(Dispatchers.IO).launch { CardSetupCoroutine(context).invoke(this) }
        val i = cursorB + 29
        cursorA = i % 128
        if (i % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * Runs [loadConfig] on the given controller for the given session source.
     */
    @JvmStatic
    suspend fun fetchSessionConfig(controller: InAppSdkController, appInfoSource: AppInfoSource): SessionState {
        // Static entry point that takes the controller explicitly; since InAppSdkController is an
        // object, the argument is the same singleton.
        cursorA = (cursorB + 7) % 128
        val result = controller.loadConfig(appInfoSource)
        val i = cursorA + 7
        cursorB = i % 128
        if (i % 2 == 0) {
            throw NullPointerException()
        }
        return result
    }

    /**
     * Suspends until the continuation is resumed. It resumes at once with SuccessState when
     * CardSessionStarter.isAllowed is false or the source is already enabled. Otherwise it builds
     * a client from currentEnvironment and the HTTP settings, and CardEventListener receives the
     * continuation so it can resume it later. The caller stays suspended until that listener
     * resumes cont, and suspendCoroutine allows only one resume.
     */
    private suspend fun loadConfig(appInfoSource: AppInfoSource): SessionState {
        return suspendCoroutine { cont ->
            if (!CardSessionStarter.isAllowed || appInfoSource.isEnabled()) {
                cont.resume(SessionState.SuccessState)
            } else {
                val service = ClientFactory.createWithListener(
                    currentEnvironment,
                    getHttpConfig(),
                    CardEventListener(appInfoSource, cont)
                )
                // The loader runs on its own IO scope, while this coroutine stays suspended on
                // cont.
                CoroutineScope(Dispatchers.IO).launch { CardRepositoryLoader(service, appInfoSource).runCoroutine(this) }
                cursorA = (cursorB + 29) % 128
                cursorB = (cursorA + 15) % 128
            }
        }
    }

    /**
     * Resolves the environment name from the configuration.
     *
     * @param config The [VisaInAppConfig] to resolve from.
     * @return The resolved environment name.
     */
    private fun resolveEnvironmentName(config: VisaInAppConfig): String {
        // Looks up a decoded key in otherInfo. A non-null value is converted to a string and used
        // unless that string is empty; otherwise the enum name of config.environment is returned.
        // Example: {key="X"} gives "X", while {key=""}, a missing key or a null map all give the
        // enum name.
        cursorB = (cursorA + 111) % 128
        val b1 = ((ViewConfiguration.getJumpTapTimeout() shr 16) + 19).toByte()
        val i = 11 - TextUtils.getOffsetAfter("", 0)
        val os = arrayOfNulls<Any>(1)
        _decrypt_valueString(b1, "", i, os)
        val key = (os[0] as String).intern()
        val otherInfo: Map<String, Any>? = config.otherInfo
        if (otherInfo != null) {
            cursorB = (cursorA + 7) % 128
            var value: Any? = otherInfo[key]
            if (value == null) {
                val i1 = cursorB + 11
                cursorA = i1 % 128
                if (i1 % 2 != 0) {
                    throw ArithmeticException("/ by zero")
                }
                value = config.environment.name
            }
            // Non-string values are converted with toString, so an Int 5 becomes "5".
            val str = value.toString()
            return if (str.isEmpty()) config.environment.name else str
        }
        return config.environment.name
    }

    /**
     * Builds an id from a random UUID upper-cased with Locale.US, so the device locale cannot
     * change the letters. Every occurrence of a decoded substring is removed and suffix is
     * appended; each call gives a different result.
     */
    private fun buildSessionId(suffix: String): String {
        cursorA = (cursorB + 97) % 128
        val upper = UUID.randomUUID().toString().uppercase(Locale.US)
        val i = -TextUtils.lastIndexOf("", '0', 0, 0)
        val os = arrayOfNulls<Any>(1)
        _decrypt_valueLong("", i, os)
        val result = upper.replace((os[0] as String).intern(), "", false) + "" + suffix
        cursorB = (cursorA + 45) % 128
        return result
    }

    /**
     * Both parity branches differ only in the arithmetic that produces the decoding arguments for
     * the key. Either way, the value stored under the key is returned as a string, and an empty
     * string is returned when the key is missing or otherInfo is null.
     */
    private fun resolveAppVersion(config: VisaInAppConfig): String {
        val i = cursorB + 113
        cursorA = i % 128
        val key: String
        val otherInfo: Map<String, Any>?
        if (i % 2 != 0) {
            val b1 = (103 - TextUtils.lastIndexOf("", '%')).toByte()
            val elapsedCpuTime = Process.getElapsedCpuTime()
            val i1 = (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 51
            val os = arrayOfNulls<Any>(1)
            _decrypt_valueString(b1, "", i1, os)
            key = (os[0] as String).intern()
            otherInfo = config.otherInfo
            if (otherInfo != null) {
                // getOrDefault is the java.util.Map default method, so a key present with a value
                // is returned as stored and only an absent key yields "".
                return otherInfo.getOrDefault(key, "").toString()
            }
        } else {
            val b1 = (TextUtils.lastIndexOf("", '0') + 115).toByte()
            val elapsedCpuTime = Process.getElapsedCpuTime()
            val i1 = (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 9
            val os = arrayOfNulls<Any>(1)
            _decrypt_valueString(b1, "", i1, os)
            key = (os[0] as String).intern()
            otherInfo = config.otherInfo
            if (otherInfo != null) {
                return otherInfo.getOrDefault(key, "").toString()
            }
        }
        cursorB = (cursorA + 35) % 128
        return ""
    }

    /**
     * Resolves the display name from the configuration.
     *
     * @param config The [VisaInAppConfig] to resolve from.
     */
    private fun resolveDisplayName(config: VisaInAppConfig) {
        // Two paths. If displayName is already set by an earlier init, only a non-empty otherInfo
        // value replaces it, and otherwise it is kept. If it is empty, it takes the otherInfo
        // value or, when that is missing, empty or the map is null, an id from buildSessionId with
        // a decoded suffix.
        val b1 = (TextUtils.lastIndexOf("", '0') + 56).toByte()
        val i = 13 - (ViewConfiguration.getJumpTapTimeout() shr 16)
        val os = arrayOfNulls<Any>(1)
        _decrypt_valueString(b1, "", i, os)
        val key = (os[0] as String).intern()
        if (displayName.isNotEmpty()) {
            val otherInfo: Map<String, Any>? = config.otherInfo
            // The map is read twice for the same key, once for the null check and once for the
            // value.
            if (otherInfo != null && otherInfo[key] != null) {
                val string = otherInfo[key].toString()
                if (string.isNotEmpty()) {
                    displayName = string
                }
            }
            return
        }
        val otherInfo: Map<String, Any>? = config.otherInfo
        if (otherInfo != null) {
            var value: Any? = otherInfo[key]
            // A missing key leads straight to a generated id; the parity branch only changes the
            // seed used to decode the suffix.
            if (value == null) {
                val i2 = cursorA + 23
                cursorB = i2 % 128
                val decoded: Any?
                if (i2 % 2 == 0) {
                    PointF.length(0.0f, 0.0f)
                    val os1 = arrayOfNulls<Any>(1)
                    _decrypt_valueLong("", 0, os1)
                    decoded = os1[0]
                } else {
                    val length = PointF.length(0.0f, 0.0f)
                    // PointF.length(0, 0) is 0, so the seed here is 1.
                    val i3 = 1 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)
                    val os1 = arrayOfNulls<Any>(1)
                    _decrypt_valueLong("", i3, os1)
                    decoded = os1[0]
                }
                value = buildSessionId((decoded as String).intern())
            }
            displayName = value.toString()
            // A value that converts to an empty string, such as "", is also replaced by a
            // generated id.
            if (displayName.isEmpty()) {
                val scrollFriction = ViewConfiguration.getScrollFriction()
                val i2 = if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1
                val os1 = arrayOfNulls<Any>(1)
                _decrypt_valueLong("", i2, os1)
                displayName = buildSessionId((os1[0] as String).intern())
            }
        } else {
            // With no otherInfo at all, a generated id is always used.
            cursorA = (cursorB + 85) % 128
            val i2 = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 1
            val os1 = arrayOfNulls<Any>(1)
            _decrypt_valueLong("", i2, os1)
            displayName = buildSessionId((os1[0] as String).intern())
        }
    }

    /**
     * Checks if test mode is enabled based on the provided metadata.
     *
     * @param otherInfo The metadata to check for test mode flag.
     * @return `true` if test mode is enabled, `false` otherwise.
     */
    private fun checkTestMode(otherInfo: Map<String, Any>?): Boolean {
        val i = cursorB + 111
        cursorA = i % 128
        val key: String
        if (i % 2 != 0) {
            val minVolume = AudioTrack.getMinVolume()
            val b1 = (126 % (if (minVolume > 2.0f) 1 else if (minVolume == 2.0f) 0 else -1)).toByte()
            val i1 = 111 - TextUtils.indexOf("", "")
            val os = arrayOfNulls<Any>(1)
            _decrypt_valueString(b1, "", i1, os)
            key = (os[0] as String).intern()
            if (otherInfo == null) {
                cursorA = (cursorB + 39) % 128
                return false
            }
        } else {
            val minVolume = AudioTrack.getMinVolume()
            val b1 = ((if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 110).toByte()
            val i1 = 11 - TextUtils.indexOf("", "")
            val os = arrayOfNulls<Any>(1)
            _decrypt_valueString(b1, "", i1, os)
            key = (os[0] as String).intern()
            if (otherInfo == null) {
                cursorA = (cursorB + 39) % 128
                return false
            }
        }
        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
        val b1 = (45 - (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1)).toByte()
        val i1 = 5 - (ViewConfiguration.getScrollBarSize() shr 8)
        val os = arrayOfNulls<Any>(1)
        _decrypt_valueString(b1, "", i1, os)
        // A missing key yields the decoded default, so the result then depends only on whether
        // that default equals the decoded comparison string.
        val value = otherInfo.getOrDefault(key, (os[0] as String).intern())
        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        val b2 = ((if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 32).toByte()
        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
        val i2 = (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 3
        val os1 = arrayOfNulls<Any>(1)
        _decrypt_valueString(b2, "", i2, os1)
        return value == (os1[0] as String).intern()
    }

    /**
     * Checks if the SDK may be initialized with a new configuration.
     *
     * @return `true` if no configuration is set or the default one is active, `false` otherwise.
     */
    private fun isConfigurationValid(): Boolean {
        // True when no configuration is stored or the stored one equals defaultInAppConfig; any
        // configuration set by init makes it false.
        val config: InAppConfig? = inAppConfig
        if (config != null) {
            val i = cursorB + 53
            cursorA = i % 128
            if (i % 2 != 0) {
                throw NullPointerException()
            }
            if (getInAppConfig() != defaultInAppConfig) {
                val i1 = cursorA + 67
                cursorB = i1 % 128
                if (i1 % 2 == 0) {
                    throw NullPointerException()
                }
                return false
            }
        }
        return true
    }

    /**
     * Stores the default configuration rather than null, so isConfigured stays true while init is
     * allowed to run again.
     */
    @Synchronized
    fun resetConfig() {
        cursorB = (cursorA + 15) % 128
        inAppConfig = defaultInAppConfig
        cursorA = (cursorB + 31) % 128
    }

    /**
     * Read-only view of configState for observers that must not publish states.
     */
    val configFlow: StateFlow<SessionState>
        get() {
            val i = cursorA + 83
            cursorB = i % 128
            if (i % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            return stateFlow
        }

    /**
     * Runs from the init block before any call to _decrypt_valueInt, which reads keyBytes.
     */
    private fun initKeyBytes() {
        keyBytes = ByteArray(0)
        keyOffset = 192
    }

    /**
     * Sets the table, the key char and the xor key together; both string decoders read these
     * values on every call.
     */
    private fun initCharTable() {
        charTable = CharArray(0)
        keyChar = '\ud311'
        xorKey = -1818813835668479987L
    }

    // Decodes an obfuscated string using the character table; the result is stored in out[0].
    private fun _decrypt_valueString(shift: Byte, str: String, length: Int, out: Array<Any?>) {
        val i1 = sequenceA + 85
        sequenceB = i1 % 128
        if (i1 % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        val charArray = str.toCharArray()
        val holder = TokenState()
        var cipherTable = charTable
        if (cipherTable != null) {
            sequenceB = (sequenceA + 3) % 128
            val size = cipherTable.size
            val newCiphers = CharArray(size)
            var i = 0
            while (i < size) {
                val i3 = sequenceA + 5
                sequenceB = i3 % 128
                if (i3 % 2 == 0) {
                    val source = cipherTable[i]
                    val mapped = try {
                        // The reflected Method is cached in ReflectionCache.methodCache under a
                        // fixed int key, so class resolution and getMethod run only on the first
                        // call.
                        val cache = ReflectionCache.methodCache
                        var method = cache[646315708]
                        if (method == null) {
                            val i4 = 371 - Process.getGidForName("")
                            val maxVolume = AudioTrack.getMaxVolume()
                            val cls = ReflectionCache.resolveClass(
                                i4,
                                ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 1).toChar(),
                                53 - Color.argb(0, 0, 0, 0)
                            ) as Class<*>
                            val b2: Byte = 0
                            val b3 = (b2 + 1).toByte()
                            val nameOut = arrayOfNulls<Any>(1)
                            _decrypt_valueInt(b2.toShort(), b3, (-b3).toByte(), nameOut)
                            method = cls.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                            cache[646315708] = method
                        }
                        (method as Method).invoke(null, source.code) as Char
                    } catch (th: Throwable) {
                        // Rethrowing the cause unwraps InvocationTargetException, so callers see
                        // the exception thrown inside the reflected method.
                        throw (th.cause ?: th)
                    }
                    newCiphers[i] = mapped
                    continue
                }
                val source = cipherTable[i]
                val mapped = try {
                    val cache = ReflectionCache.methodCache
                    var method = cache[646315708]
                    if (method == null) {
                        val cls = ReflectionCache.resolveClass(
                            372 - TextUtils.indexOf("", "", 0, 0),
                            (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar(),
                            (Process.myPid() shr 22) + 53
                        ) as Class<*>
                        val b2: Byte = 0
                        val b3 = (b2 + 1).toByte()
                        val nameOut = arrayOfNulls<Any>(1)
                        _decrypt_valueInt(b2.toShort(), b3, (-b3).toByte(), nameOut)
                        method = cls.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                        cache[646315708] = method
                    }
                    (method as Method).invoke(null, source.code) as Char
                } catch (th: Throwable) {
                    throw (th.cause ?: th)
                }
                newCiphers[i] = mapped
                i += 1
            }
            // From here on, pair lookups use the remapped copy; charTable itself is never
            // modified.
            cipherTable = newCiphers
        }
        val key = keyChar
        val c = try {
            val cache = ReflectionCache.methodCache
            var method = cache[646315708]
            if (method == null) {
                val cls = ReflectionCache.resolveClass(
                    371 - TextUtils.indexOf("", '0', 0, 0),
                    TextUtils.indexOf("", "").toChar(),
                    Color.argb(0, 0, 0, 0) + 53
                ) as Class<*>
                val b2: Byte = 0
                val b3 = (b2 + 1).toByte()
                val nameOut = arrayOfNulls<Any>(1)
                _decrypt_valueInt(b2.toShort(), b3, (-b3).toByte(), nameOut)
                method = cls.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                cache[646315708] = method
            }
            (method as Method).invoke(null, key.code) as Char
        } catch (th2: Throwable) {
            throw (th2.cause ?: th2)
        }
        // Output buffer of exactly length characters, independent of how long str is.
        val chars = CharArray(length)
        val pairEnd: Int
        // Odd length: the last character sits outside any pair, so pairs stop one short and that
        // character is only shifted. For length 7, pairEnd is 6 and index 6 is handled here.
        if (length % 2 != 0) {
            pairEnd = length - 1
            chars[pairEnd] = (charArray[pairEnd].code - shift).toChar()
        } else {
            pairEnd = length
        }
        if (pairEnd > 1) {
            holder.start = 0
            while (true) {
                var start2 = holder.start
                if (start2 >= pairEnd) {
                    break
                }
                sequenceB = (sequenceA + 107) % 128
                val first = charArray[start2]
                holder.kind = first
                val second = charArray[start2 + 1]
                holder.marker = second
                // Equal pair: both characters are shifted alone and no table lookup is made.
                if (first == second) {
                    chars[start2] = (first.code - shift).toChar()
                    start2++
                    chars[start2] = (second.code - shift).toChar()
                } else {
                    val cache = ReflectionCache.methodCache
                    // The reflected method fills holder's row and column fields from the pair and
                    // the width c; its return value is compared with holder.tag to pick the case.
                    val tokenStart = try {
                        val args = arrayOf<Any?>(
                            holder, holder, c.code, holder, holder, c.code, holder,
                            holder, c.code, holder, holder, c.code, holder
                        )
                        var method = cache[-1075136107]
                        if (method == null) {
                            val i3 = AndroidCharacter.getMirror('0').code + 2111
                            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            val cls = ReflectionCache.resolveClass(
                                i3,
                                (1 - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1)).toChar(),
                                48 - TextUtils.getOffsetBefore("", 0)
                            ) as Class<*>
                            val b3: Byte = 0
                            val b4 = b3
                            val nameOut = arrayOfNulls<Any>(1)
                            _decrypt_valueInt(b3.toShort(), b4, (b4 - 1).toByte(), nameOut)
                            val name = nameOut[0] as String
                            val intType = Int::class.javaPrimitiveType
                            val types = arrayOf<Class<*>?>(
                                Any::class.java, Any::class.java, intType, Any::class.java, Any::class.java,
                                intType, Any::class.java, Any::class.java, intType, Any::class.java,
                                Any::class.java, intType, Any::class.java
                            )
                            method = cls.getMethod(name, *types)
                            cache[-1075136107] = method
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (th3: Throwable) {
                        throw (th3.cause ?: th3)
                    }
                    val currentTag = holder.tag
                    // Matching result: the first character comes from the row the second method
                    // returns, and the second from secondRow times c plus tag.
                    if (tokenStart == currentTag) {
                        val tokenRow = try {
                            val args = arrayOf<Any?>(
                                holder, holder, c.code, c.code, holder, holder,
                                c.code, c.code, holder, c.code, holder
                            )
                            var method = cache[974465790]
                            if (method == null) {
                                val i3 = View.resolveSizeAndState(0, 0, 0) + 3063
                                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                                val cls = ReflectionCache.resolveClass(
                                    i3,
                                    (59994 - (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1)).toChar(),
                                    46 - MotionEvent.axisFromString("")
                                ) as Class<*>
                                val intType = Int::class.javaPrimitiveType
                                val types = arrayOf<Class<*>?>(
                                    Any::class.java, Any::class.java, intType, intType, Any::class.java,
                                    Any::class.java, intType, intType, Any::class.java, intType,
                                    Any::class.java
                                )
                                method = cls.getMethod("", *types)
                                cache[974465790] = method
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (th4: Throwable) {
                            throw (th4.cause ?: th4)
                        }
                        val tokenBand = holder.secondRow * c.code + holder.tag
                        val targetIndex = holder.start
                        chars[targetIndex] = cipherTable!![tokenRow]
                        chars[targetIndex + 1] = cipherTable[tokenBand]
                    } else {
                        val end = holder.end
                        val secondRow = holder.secondRow
                        // Same row: both columns step back by one with wrap-around, so with c = 8
                        // a column of 0 becomes (0 + 8 - 1) % 8 = 7, and any other column just
                        // drops by one.
                        if (end == secondRow) {
                            sequenceA = (sequenceB + 121) % 128
                            holder.size = (holder.size + c.code - 1) % c.code
                            val e2 = holder.size
                            holder.tag = (currentTag + c.code - 1) % c.code
                            val s2 = holder.tag
                            val targetIdx = holder.start
                            chars[targetIdx] = cipherTable!![end * c.code + e2]
                            chars[targetIdx + 1] = cipherTable[secondRow * c.code + s2]
                        } else {
                            // Different rows: the first character takes row end with column tag,
                            // and the second takes row secondRow with column size.
                            val s2 = secondRow * c.code + holder.size
                            val targetIdx = holder.start
                            chars[targetIdx] = cipherTable!![end * c.code + currentTag]
                            chars[targetIdx + 1] = cipherTable[s2]
                        }
                    }
                }
                // Advances by a whole pair; the loop stops once start reaches pairEnd.
                holder.start += 2
            }
        }
        // Applied to every position, including the odd trailing character, so each output
        // character is its looked-up or shifted code XOR 0x359a, for example 0x359b becomes
        // 0x0001.
        for (k in 0 until length) {
            chars[k] = (chars[k].code xor 0x359a).toChar()
        }
        args@ run {
            out[0] = String(chars)
        }
    }

    // Decodes an obfuscated string keyed by xorKey; the result is stored in out[0].
    private fun _decrypt_valueLong(str: String, seed: Int, out: Array<Any?>) {
        val charArray = str.toCharArray()
        val permuter = CharPermuter()
        val encodedChars = CharPermuter.permute(xorKey xor 0x115ecac6fe020ea6L, charArray, seed)
        permuter.limit = 4
        while (true) {
            val limit = permuter.limit
            if (limit >= encodedChars.size) {
                break
            }
            sequenceA = (sequenceB + 79) % 128
            permuter.count = limit - 4
            val count = permuter.count
            val mixed = (encodedChars[limit].code xor encodedChars[limit % 4].code).toLong()
            val position = count.toLong()
            val keyValue = xorKey
            val cache = ReflectionCache.methodCache
            val decodedChar = try {
                val args = arrayOf<Any?>(mixed, position, keyValue)
                var method = cache[-913542136]
                if (method == null) {
                    val i2 = KeyEvent.normalizeMetaState(0) + 2922
                    val c1 = (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar()
                    val complexToFloat = TypedValue.complexToFloat(0)
                    val cls = ReflectionCache.resolveClass(
                        i2,
                        c1,
                        47 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)
                    ) as Class<*>
                    val longType = Long::class.javaPrimitiveType
                    method = cls.getMethod("", longType, longType, longType)
                    cache[-913542136] = method
                }
                (method as Method).invoke(null, *args) as Char
            } catch (th: Throwable) {
                throw (th.cause ?: th)
            }
            // Each decoded character is written back in place, so later positions still XOR
            // against the original first four characters.
            encodedChars[limit] = decodedChar
            try {
                val args = arrayOf<Any?>(permuter, permuter)
                var method = cache[1524650808]
                if (method == null) {
                    val i2 = 2969 - TextUtils.indexOf("", "", 0)
                    val length = PointF.length(0.0f, 0.0f)
                    method = (ReflectionCache.resolveClass(
                        i2,
                        (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1).toChar(),
                        47 - Gravity.getAbsoluteGravity(0, 0)
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                    cache[1524650808] = method
                }
                (method as Method).invoke(null, *args)
            } catch (th: Throwable) {
                throw (th.cause ?: th)
            }
        }
        // The first four positions serve only as XOR partners and are left out of the result.
        val obj = String(encodedChars, 4, encodedChars.size - 4)
        sequenceB = (sequenceA + 67) % 128
        out[0] = obj
    }

    // Builds a method name from keyBytes; the result is stored in out[0].
    private fun _decrypt_valueInt(s: Short, b1: Byte, b2: Byte, out: Array<Any?>) {
        val bytes = keyBytes
        var index = b2 + 4
        var value = b1 * 55 + 67
        val size = 1 - s * 4
        val result = ByteArray(size)
        var position: Int
        if (bytes == null) {
            value = -value + size
            position = 0
        } else {
            position = 0
        }
        while (true) {
            val next = position + 1
            result[position] = value.toByte()
            if (next == size) {
                // Masking with 0xff maps negative bytes to chars 128..255 instead of sign-extended
                // values.
                out[0] = String(CharArray(result.size) { (result[it].toInt() and 0xff).toChar() })
                return
            }
            index++
            value = -bytes!![index] + value
            position = next
        }
    }
}
