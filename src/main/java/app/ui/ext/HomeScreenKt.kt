@file:JvmName("HomeScreenKt")

package app.ui.ext

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.core.ResourceIds
import app.core.ViewIds
import app.logging.Logger
import com.belsavik.mobilebenefits.activity.HomeActivity
import com.belsavik.mobilebenefits.fragment.HomeFragment
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pushtoken.NotificationPermissionHelper

/**
 * Extension function for [HomeActivity] that handles the process of setting
 * up and updating the home screen with the provided [Screen].
 *
 * - Set activity content view
 * - Manage the HomeFragment transaction
 * - Update UI with screen data
 */
fun HomeActivity.launchHomeScreen(
    screen: Screen,
    notificationPermissionHelper: NotificationPermissionHelper?
): Job = lifecycleScope.launch {
    // Replaces the whole content view, so the container lookup below must come after this call.
    setContentView(ViewIds.activityHomeFullScreenContainer)
    val fragmentContainerId = ResourceIds.ctvContentContainer
    val fragmentManager = supportFragmentManager
    // only touch fragments when the container view exists
    findViewById<View>(fragmentContainerId)?.let { view ->
        runCatching {
            // Beginning a transaction on a finishing or destroyed activity would throw. The check
            // turns that into a logged failure instead of a crash.
            check(!isFinishing && !fragmentManager.isDestroyed) {
                "Transaction cannot be executed from a destroyed Activity"
            }
            // start a new fragment transaction
            val transaction = fragmentManager.beginTransaction()
            // if a previous fragment exists, hand it to the transaction
            homeFragment?.let(transaction::remove)
            // create a new HomeFragment instance
            homeFragment = HomeFragment().also {
                transaction.add(fragmentContainerId, it)
            }
            transaction.commit()
        }.onFailure {
            // Log an error if the transaction fails
            Logger.error(
                CoroutineScope::class.simpleName,
                (it.message ?: "")
            )
            // Cleared on failure so the fragment is not bound to screen data after a failed
            // transaction.
            homeFragment = null
        }
    }
    // avoid crashing if the activity is destroyed
    if (!isFinishing && !fragmentManager.isDestroyed) {
        // Runs the commit now so the new fragment is attached before bindScreen. This is skipped
        // when the activity is going away, because executing would throw.
        fragmentManager.executePendingTransactions()
    }
    // Bind the screen data to the HomeFragment UI
    homeFragment?.bindScreen(screen)
    // Runs even when the container view was missing or the transaction failed.
    notificationPermissionHelper?.syncState()
}
