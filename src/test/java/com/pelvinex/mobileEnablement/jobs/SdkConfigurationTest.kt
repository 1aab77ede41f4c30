/*
 * Runs three Robolectric tests against the SDK. The first expects configuring the SDK and calling
 * the lifecycle observer's onForeground to throw. It passes each caught result, with a class and
 * method name, to assertStopsAt. The second checks that a reflective proxy still reaches a run
 * method that its target inherits. The third checks that JSON and form-map conversion write an Int
 * as an integer.
 */
package com.pelvinex.mobileEnablement.jobs

import android.app.Application
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppConfig
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCore
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreApplicationObserver
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppEnvironment
import com.pelvinex.mobileEnablement.module.inAppCore.exceptionhandle.helper.CallbackWrapper
import com.pelvinex.mobileEnablement.module.inAppCore.exceptionhandle.helper.createProxyInstance
import com.pelvinex.mobileEnablement.service.JsonUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The SDK's configuration and its process-lifecycle observer, both stopped by hidden strings. */
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class SdkConfigurationTest {

    @Test
    fun configureAndLifecycleObserverStopAtHiddenStrings() {
        // InAppSdkController's static state holds a default EnvironmentConfiguration, whose
        // defaults (externalAppId, softwareId, ...) are decoded through ReflectionCache.
        val configure = catching {
            // The call gets the Robolectric application and a Sandbox config. catching turns a
            // throw into a value, so both checks below can inspect the same result.
            VisaInAppCore.configure(RuntimeEnvironment.getApplication(), VisaInAppConfig(VisaInAppEnvironment.Sandbox, "app-id"))
        }
        assertStopsAt(configure, "InAppSdkController", "<clinit>")
        assertStopsAt(configure, "ReflectionCache", "loadClass")

        // The observer's static names (its log and analytics texts) come from an empty table.
        val observer = catching { VisaInAppCoreApplicationObserver().onForeground() }
        // The backslash escapes the dollar sign, so the string names the compiled companion class
        // instead of starting a string template.
        assertStopsAt(observer, "VisaInAppCoreApplicationObserver\$Companion", "decode")
    }

    private open class BaseCallback(val calls: MutableList<String>) : Runnable {
        override fun run() { calls += "run" }
    }

    /**
     * AppCallback declares no interface of its own. Runnable comes only through BaseCallback, so
     * the proxy has to find the listener on the superclass.
     */
    private class AppCallback(calls: MutableList<String>) : BaseCallback(calls)

    @Test
    fun wrappedCallbackKeepsTheListenerItsSuperclassImplements() {
        val calls = mutableListOf<String>()
        val callback = AppCallback(calls)

        val proxy = callback.createProxyInstance(CallbackWrapper(callback, "callback")) as Runnable
        proxy.run()

        assertEquals(listOf("run"), calls)
    }

    @Test
    fun sortedJsonAndFormMapKeepIntegers() {
        val request = mapOf("count" to 2, "rate" to 1.5)
        // 2 must come out as 2, not 2.0, while 1.5 keeps its fraction. The keys appear sorted,
        // count before rate.
        assertEquals("{\"count\":2,\"rate\":1.5}", JsonUtil.convertObjectToSortedJson(request))
        assertEquals(mapOf("count" to "2", "rate" to "1.5"), JsonUtil.convertObjectToMap(request))
    }
}
