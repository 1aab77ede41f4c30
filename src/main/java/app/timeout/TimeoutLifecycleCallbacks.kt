/*
 * Listens to activity lifecycle events to enforce session timeouts. When a NonLoginActivity or
 * TimeoutActivity is created, it copies the internal and external timeout durations from settings
 * into TimeoutAlarms. It also collects timeout events within that activity's lifecycle scope. Each
 * event logs out through LogoutHelper and opens LoginActivity marked as a timeout. The startup
 * handler and analytics manager are providers, so they are resolved when a timeout fires rather
 * than at construction. The remaining lifecycle hooks do nothing.
 */
package app.timeout

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.auth.AppAuthConfigurationManager
import app.auth.AuthStateManager
import app.auth3.SettingsManager
import app.auth3.TokenManager
import app.broadcast.TimeoutEventBus as ActivityEvents
import app.broadcast.TimeoutAlarms
import app.navigation.AnalyticsManager
import app.postlogin.StartupScreenHandler
import com.belsavik.mobilebenefits.activity.LoginActivity
import com.belsavik.mobilebenefits.activity.NonLoginActivity
import com.belsavik.timeout.TimeoutActivity
import com.belsavik.timeout.TimeoutEvent
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.logging.Logger
import javax.inject.Provider

class TimeoutLifecycleCallbacks(
    private val postLoginStartupBundleProvider: Provider<StartupScreenHandler>,
    private val analyticsManager: Provider<AnalyticsManager>,
    private val appAuthConfigurationManager: AppAuthConfigurationManager,
    private val appAuthStateManager: AuthStateManager,
    private val settingsManager: SettingsManager,
    private val credentialManager: TokenManager
) : Application.ActivityLifecycleCallbacks {

    /**
     * Both log lines are written for every event. The logout and the jump to the login screen only
     * happen when getSettings returns a non-null value; on null, the session is left as it is.
     */
    private suspend fun handleTimeout(context: Context, timeoutEvent: TimeoutEvent) {
        Logger.log("Timeout", if (timeoutEvent is TimeoutEvent.InternalAlarm) "Internal ALARM!" else "External ALARM!")
        Logger.log("Timeout", "Log out!")

        val postLoginStartupBundle = postLoginStartupBundleProvider.get().getSettings()
        postLoginStartupBundle?.let { screen ->
            val analyticsManagerInstance = analyticsManager.get()
            LogoutHelper.logout(
                context,
                analyticsManagerInstance,
                screen,
                appAuthConfigurationManager,
                appAuthStateManager,
                settingsManager,
                credentialManager
            )

            // FLAG_ACTIVITY_NEW_TASK allows the start from the given context.
            // FLAG_ACTIVITY_CLEAR_TOP finishes any activities that sit above an existing
            // LoginActivity in its task.
            val loginIntent = Intent(context, LoginActivity::class.java)
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            loginIntent.putExtra("TIMEOUT_EVENT_KEY", true)
            context.startActivity(loginIntent)
        }
    }

    private fun applyTimeoutSettings(settingsManager: SettingsManager) {
        // Settings are read again on every qualifying activity creation, so a changed duration
        // takes effect the next time such an activity is created.
        TimeoutAlarms.setInternalTimeoutMinutes(settingsManager.getInt("InternalTimeoutDurationInMinutes"))
        TimeoutAlarms.setExternalTimeoutMinutes(settingsManager.getInt("ExternalTimeoutDurationInMinutes"))
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Any other activity neither sets the durations nor listens for timeouts.
        if (activity is NonLoginActivity || activity is TimeoutActivity) {
            applyTimeoutSettings(settingsManager)

            (activity as? androidx.appcompat.app.AppCompatActivity)?.lifecycleScope?.launch {
                ActivityEvents.events().collectLatest { timeoutEvent ->
                    handleTimeout(activity, timeoutEvent)
                }
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
