/*
 * Runs the analytics gateway's init and opens both databases, each inside catching, and checks the
 * frame where each one stops. The three calls share one Robolectric sandbox, so a class that
 * failed to initialise during an earlier call can fail again during a later one; assertStopsAt
 * searches the whole cause chain to allow for that.
 */
package com.pelvinex.mobileEnablement.jobs

import android.app.Application
import com.pelvinex.mobileEnablement.mepAnalytics.MepAnalyticsConfiguration
import com.pelvinex.mobileEnablement.mepAnalytics.MepAnalyticsGateway
import com.pelvinex.mobileEnablement.mepAnalytics.database.MepAnalyticsDatabase
import com.pelvinex.mobileEnablement.mepAnalytics.database.MepCrashlyticsDatabase
import com.pelvinex.mobileEnablement.mepAnalytics.environment.CustomEnvironment
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Analytics and crash events into the SDK's Room databases and up in batches. The Room
 * classes are wired (the generated _Impl classes on room-runtime 2.6.1), but their table names,
 * SQL and schema hashes are hidden strings, as is the analytics environment table.
 */
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class AnalyticsStorageTest {

    @Test
    fun analyticsInitAndDatabasesStopAtHiddenStrings() {
        val app = RuntimeEnvironment.getApplication()
        val init = catching {
            runBlocking {
                // runBlocking is needed because init is a suspend call; the custom environment
                // points at a loopback address.
                MepAnalyticsGateway.init(app, HttpConfiguration(),
                    MepAnalyticsConfiguration(CustomEnvironment("stand-in", "http://127.0.0.1:9/")))
            }
        }
        // <clinit> is the JVM's name for a static initialiser, so the stop happens while the
        // resolver class is being set up.
        assertStopsAt(init, "mepAnalytics.environment.EnvironmentResolver", "<clinit>")

        // Room builds the generated database; its invalidation tracker needs the hidden table names.
        assertStopsAt(catching { MepAnalyticsDatabase.getInstance(app) }, "MepAnalyticsDatabase_Impl", "createInvalidationTracker")
        // The crash database's file name is hidden too, so Room is not reached for it.
        assertStopsAt(catching { MepCrashlyticsDatabase.getDatabase(app) }, "MepCrashlyticsDatabase\$Companion", "buildDatabase")
    }
}
