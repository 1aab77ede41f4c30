/*
 * Exercises RateTheAppManager's counter and prompt over the real application. Four successes give
 * no prompt and the fifth does. The prompt's positive button opens the store link. Five more
 * successes after rating give no second prompt.
 */
package app.navigation

import android.content.DialogInterface
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import backend.BackEnd
import com.belsavik.mobilebenefits.DaggerMobileBenefitsApplication
import com.belsavik.mobilebenefits.MobileBenefits
import com.belsavik.mobilebenefits.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowDialog
import standins.device.AndroidKeyStoreStandIn

/**
 * The rate-the-app prompt, with the state the app keeps from its start: it comes after five
 * successful actions, sends the member to the store on "Rate now", and does not come again for the
 * version that was rated.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class RateTheAppTest {

    @Test
    fun promptComesAfterFiveSuccessesAndNotAgainForTheRatedVersion() {
        // With LazyApplication on, these run before getApplication creates the application.
        AndroidKeyStoreStandIn.install()
        BackEnd.start()
        val app = RuntimeEnvironment.getApplication() as MobileBenefits
        val graph = app.generatedComponent() as DaggerMobileBenefitsApplication.SingletonC
        val rateTheApp = RateTheAppManager.getInstance(app)
        // Enabled explicitly, so the prompt depends only on the count and the rated version.
        rateTheApp.isEnabled = true
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).get()
        // AppCompat's AlertDialog needs an AppCompat theme on its activity.
        activity.setTheme(R.style.AppTheme)
        val store = Uri.parse("market://details?id=com.belsavik.mobilebenefits")

        // Checking after each success shows the prompt stays hidden at counts one to four.
        repeat(4) {
            rateTheApp.recordSuccessfulAction()
            rateTheApp.showRatePromptIfNeeded(activity, store, graph.analyticsManager)
        }
        assertEquals(0, ShadowDialog.getShownDialogs().size)

        rateTheApp.recordSuccessfulAction()
        rateTheApp.showRatePromptIfNeeded(activity, store, graph.analyticsManager)
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        // Clicking the positive button starts an activity with the store URI. Idling the main
        // looper lets the click's work finish.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(store, shadowOf(activity).nextStartedActivity.data)

        // Five more successes reach the count again, but this version has been rated, so the
        // shown-dialog count stays at one for the whole test.
        repeat(5) { rateTheApp.recordSuccessfulAction() }
        rateTheApp.showRatePromptIfNeeded(activity, store, graph.analyticsManager)
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }
}
