/*
 * Runs one device-profiling pass against the Robolectric application and checks only the shape of
 * the result: the format of the session id, and the failure status and message in the result's
 * text.
 */
package com.pelvinex.mobileEnablement.displayCard.profiling

import android.app.Application
import com.pelvinex.mobileEnablement.displayCard.profilingapi.ProfilingConfig
import com.pelvinex.mobileEnablement.displayCard.profilingapi.ProfilingRunner
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceProfilingTest {

    /**
     * The run goes ProfilingRunner -> DeviceProfiler -> TmxSdkWrapper -> TMXProfiling -> the copied
     * tmxprofilingconnections classes; their hidden strings are absent, so the request stops there
     * and the run reports a failure, still with a session id of 100 letters and digits.
     */
    @Test
    fun profilingRunsThroughTheWrapperAndReportsTheStop() {
        val config = ProfilingConfig(RuntimeEnvironment.getApplication(), "org-1", "127.0.0.1:9", 5)
        // runBlocking waits for the suspend profile call, so the result is complete before the
        // asserts read it.
        val result = runBlocking { ProfilingRunner().profile(config) }
        assertTrue(result.resultValue.matches(Regex("[A-Za-z0-9]{100}")))
        // The result's text is also the assertion message, so a mismatch prints the whole result.
        assertTrue(result.toString(), result.toString().contains("profilingStatusCode=Failure"))
        assertTrue(result.toString(), result.toString().contains("message=Internal error"))
    }
}
