/*
 * Decides when to ask the user to rate the app and shows the dialog, keeping its counters in
 * encrypted shared preferences. refreshState resets the yearly count when the calendar year
 * changes and restarts the per-version counters when the app version changes.
 * recordSuccessfulAction counts an action and arms a one-shot prompt, which showRatePromptIfNeeded
 * consumes by checking the limits and showing the dialog. One instance is shared through
 * getInstance, and migrateLegacy moves values from the old unencrypted preferences file into the
 * encrypted one.
 */
package app.navigation

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import app.core.R
import app.preferences.PreferencesMigrator
import app.ui.ext.CalendarUtils
import app.ui.ext.booleanPreference
import app.ui.ext.calendarPreference
import app.ui.ext.intPreference
import app.ui.ext.stringPreference
import com.belsavik.mobilebenefits.MobileBenefits
import java.util.Calendar

class RateTheAppManager(context: Context) {

    /**
     * Keys are encrypted with AES-256-SIV and values with AES-256-GCM, under a master key kept in
     * the Android keystore.
     */
    private val preferences: SharedPreferences = EncryptedSharedPreferences.create(
        "Encrypted_RateTheAppPreferences",
        MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
        context,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )

    private val isEnabledPreference = preferences.booleanPreference("IsEnabled")
    var isEnabled by isEnabledPreference

    private val ratedVersionPreference = preferences.stringPreference("RateTheAppRatedVersionKey")
    private var ratedVersion by ratedVersionPreference

    private val currentVersionPreference = preferences.stringPreference("RateTheAppCurrentVersionKey")
    private var currentVersion by currentVersionPreference

    private val countByYearPreference = preferences.intPreference("RateTheAppCountByYearKey")
    private var countByYear by countByYearPreference

    private val successfulCounterPreference = preferences.intPreference("RateTheAppCounterSuccessfulKey")
    private var successfulCounter by successfulCounterPreference

    private val lastShowDatePreference = preferences.calendarPreference("RateTheAppLastShowDateKey")
    private var lastShowDate by lastShowDatePreference

    /**
     * Kept only in memory, so an armed prompt is lost when the process ends.
     */
    private var pendingPrompt: Boolean = false

    fun refreshState() {
        // A show date that was never stored is seeded with the current time, so the 30-day rule
        // counts from the first refresh.
        if (preferences.getString("RateTheAppLastShowDateKey", null) == null) {
            lastShowDate = Calendar.getInstance()
        }

        val now = Calendar.getInstance()

        // Example: if the prompt was last shown in the previous year and countByYear is 3, the
        // count goes back to 0 and prompts are allowed again.
        if (CalendarUtils.getYear(now) != CalendarUtils.getYear(lastShowDate)) {
            countByYear = 0
        }

        // A new version name restarts the date window and the success counter; ratedVersion keeps
        // the old version, so a user who rated before becomes eligible again.
        if (currentVersion != MobileBenefits.getAppVersionName()) {
            currentVersion = MobileBenefits.getAppVersionName()
            lastShowDate = Calendar.getInstance()
            successfulCounter = 0
        }
    }

    fun recordSuccessfulAction() {
        if (isEnabled) {
            ++successfulCounter
            pendingPrompt = true
        }
    }

    fun showRatePromptIfNeeded(context: Context, storeUrl: Uri?, analyticsManager: AnalyticsManager) {
        // The flag is cleared before the checks, so each recorded action leads to at most one
        // evaluation, even when the popup is not shown.
        if (!pendingPrompt) return

        pendingPrompt = false

        // Example: enabled, store URL present, 2 prompts this year, a rated version older than the
        // current one and 5 successful actions give true; with only 1 action it needs at least 30
        // days by daysBetween since the last show date.
        fun isTimeToShow(): Boolean = isEnabled &&
                storeUrl != null &&
                countByYear < 3 &&
                ratedVersion != MobileBenefits.getAppVersionName() &&
                (
                        successfulCounter >= 5 ||
                                CalendarUtils.daysBetween(Calendar.getInstance(), lastShowDate) >= 30
                        )

        fun showPopup() {
            // The show date and yearly count are updated when the dialog opens, before the user
            // picks a button.
            lastShowDate = Calendar.getInstance()
            ++countByYear

            analyticsManager.trackScreen("RateTheAppPopup")

            AlertDialog.Builder(context)
                .setTitle(R.string.RateTheApp_Title)
                .setMessage(String.format(context.getString(R.string.RateTheApp_Message), context.getString(R.string.Common_AppName)))
                .setPositiveButton(R.string.RateTheApp_RateNow) { _, _ ->
                    successfulCounter = 0
                    analyticsManager.trackAction("RateTheAppRateNow")
                    // Recording the rated version stops further prompts until the version name
                    // changes; storeUrl is non-null here because isTimeToShow required it.
                    ratedVersion = MobileBenefits.getAppVersionName()
                    context.startActivity(IntentFactory.createViewIntent(storeUrl!!))
                }
                .setNegativeButton(R.string.RateTheApp_MaybeLater) { _, _ ->
                    successfulCounter = 0
                    // Maybe later only resets the action counter, so the next prompt needs five
                    // more actions or the 30-day window.
                    analyticsManager.trackAction("RateTheAppMaybeLater")
                }
                .setCancelable(false)
                .show()
        }

        if (isTimeToShow()) showPopup()
    }

    companion object {

        /**
         * getInstance creates one instance on first use and returns it afterwards; the context
         * passed to later calls is ignored.
         */
        private var instance: RateTheAppManager? = null

        @JvmStatic
        fun getInstance(context: Context): RateTheAppManager {
            return instance ?: RateTheAppManager(context).also { instance = it }
        }

        @JvmStatic
        fun migrateLegacy(context: Context) {
            // Opening the legacy file by name creates it if absent; PreferencesMigrator receives
            // both the old and the encrypted preferences, and the legacy file is then deleted.
            context.getSharedPreferences("RateTheAppManager", Context.MODE_PRIVATE).also { legacyPreferences ->
                val preferences = getInstance(context).preferences
                PreferencesMigrator.migrate(legacyPreferences, preferences)
                context.deleteSharedPreferences("RateTheAppManager")
            }
        }
    }
}
