/*
 * Drives adding a card to a wallet. addCardToWallet stores the callback, reports that
 * authentication has started, and handles the first AuthenticationState from loadCards on the main
 * thread. When authenticated, it checks consent and may show the consent dialog before launching
 * ProvisionCardActivity. When authentication is needed, it launches a screen through the same
 * result launcher, and a RESULT_OK from that screen re-enters the consent check. The launcher is
 * registered in init, so the helper must be created with an AppCompatActivity before that activity
 * is started, or every launch does nothing.
 */
package dalvirix

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.navigation.AnalyticsManager
import app.navigation.IntentFactory
import app.provisioning.AuthenticationState
import app.provisioning.DalviRix
import app.provisioning.ProvisioningState
import app.ui.ext.ActivityUtils
import com.belsavik.mobilebenefits.presentation.screen.provisioning.ProvisionCardActivity
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen
import app.logging.Logger
import app.wallet.WalletEligibility
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

class DalviRixHelper(
    private val context: Context,
    private val dalviRixManager: DalviRix,
    private val showDalviRixConsentDialogUseCase: DalviRixConsentDialog,
    private val analyticsManager: AnalyticsManager,
) {
    /**
     * Unconfined runs each launch on the calling thread until its first suspension, and
     * handleState switches to Main for all UI work.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    /**
     * The callback is replaced on every addCardToWallet call, and activity results report to the
     * latest one.
     */
    private var callback: ProvisioningCallback? = null
    /**
     * Stays null when the context is not an AppCompatActivity, so every launch through it becomes
     * a no-op.
     */
    private var activityResultLauncher: ActivityResultLauncher<Intent>? = null

    interface ProvisioningCallback {
        fun onAuthenticatingUser(isAuthenticating: Boolean)
        fun onProvisioningCard(success: Boolean)
    }

    init {
        if (context is AppCompatActivity) {
            // registerForActivityResult only works when called before the activity reaches
            // STARTED, which is why it happens at construction time.
            activityResultLauncher = context.registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
            ) { result ->
                handleActivityResult(result)
            }
        } else {
            val tag = DalviRixHelper::class.java.simpleName
            val message = "Couldn't register for activity result. Activity must be an AppCompatActivity"
            Logger.log(tag, message)
        }
    }

    /**
     * One launcher serves both the authentication screen and ProvisionCardActivity, so the result
     * code alone decides the next step. Codes other than these three, including RESULT_CANCELED,
     * are ignored. The cast holds because the launcher exists only when the context is an
     * AppCompatActivity.
     */
    private fun handleActivityResult(result: ActivityResult) {
        when (result.resultCode) {
            Activity.RESULT_OK -> checkConsentAndProvision(context as AppCompatActivity)
            // 101: card was added to the wallet
            101 -> {
                callback?.onProvisioningCard(true)
                analyticsManager.trackAction("CardAddedToWallet")
            }
            // 102: provisioning failed
            102 -> callback?.onProvisioningCard(false)
        }
    }

    private fun checkConsentAndProvision(activity: AppCompatActivity) {
        // Provisioning needs the manager to be in ReadyToProvision at this moment; any other state
        // ends the flow with an error dialog.
        val state = (dalviRixManager.state.value as? ProvisioningState.ReadyToProvision)
        if (state == null) {
            ActivityUtils.showErrorDialog(activity)
            return
        }

        val isConsentRequired = WalletEligibility.needsActivation(state.cardToProvision)

        // Cancelling the consent dialog does nothing, and the callback is not told that
        // provisioning stopped.
        if (isConsentRequired) {
            showDalviRixConsentDialogUseCase.showAgreementDialog(
                activity = activity,
                onAgree = { launchProvisionCardActivity(activity, isConsentRequired) },
                onCancel = {},
            )
        } else {
            launchProvisionCardActivity(activity, isConsentRequired)
        }
    }

    private fun launchScreenIntent(activity: AppCompatActivity, screen: Screen, submitUrl: String) {
        val intent = IntentFactory.createScreenWithTransactionIntent(activity, screen, submitUrl)
        val launcher = activityResultLauncher
        launcher?.launch(intent)
    }

    private fun launchProvisionCardActivity(
        activity: AppCompatActivity,
        isConsentRequired: Boolean,
    ) {
        val launcher = activityResultLauncher
        // The extra tells ProvisionCardActivity whether the card needs activation, the same flag
        // that decided whether consent was asked for.
        launcher?.launch(
            Intent(activity, ProvisionCardActivity::class.java)
                .putExtra("provisioningCardNeedsActivated", isConsentRequired)
        )
    }

    fun addCardToWallet(activity: AppCompatActivity, callback: ProvisioningCallback?) {
        val action = "AddCardToWalletTapped"
        analyticsManager.trackAction(action)
        this.callback = callback

        // It is reset to false only after the first state has been handled on Main.
        callback?.onAuthenticatingUser(isAuthenticating = true)

        scope.launch {
            // Here this is the launched child coroutine's scope, not the helper's scope. So the
            // cancel in handleState ends only this collection, and later calls can still launch.
            dalviRixManager.loadCards().collect(ProvisioningStateCollector(this, activity, callback))
        }
    }

    private inner class ProvisioningStateCollector(
        private val scope: CoroutineScope,
        private val activity: AppCompatActivity,
        private val callback: ProvisioningCallback?,
    ) : FlowCollector<AuthenticationState> {

        override suspend fun emit(value: AuthenticationState) {
            handleState(value)
        }

        /**
         * Every state kind leads to exactly one UI action on the main thread, followed by the end
         * of the authenticating indicator.
         */
        suspend fun handleState(state: AuthenticationState) {
            withContext(Dispatchers.Main) {
                when (state) {
                    is AuthenticationState.Authenticated -> checkConsentAndProvision(activity)
                    is AuthenticationState.NeedsToAuthenticate -> launchScreenIntent(
                        activity,
                        state.screen,
                        state.submitUrl
                    )
                    is AuthenticationState.AuthenticationError -> ActivityUtils.showErrorDialog(activity)
                }
                // This runs after every branch, including the error case, so the indicator is
                // always cleared.
                callback?.onAuthenticatingUser(isAuthenticating = false)
            }
            // Stop collecting after the first state has been handled
            scope.coroutineContext.cancel()
        }
    }
}
