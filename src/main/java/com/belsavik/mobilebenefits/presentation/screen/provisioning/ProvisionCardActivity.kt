/*
 * Shows a progress screen while a card is provisioned and finishes with a result code for the
 * caller. onCreate observes the view model's UiState LiveData: Content carrying a State goes
 * through renderState, and anything else goes to showErrorDialog. The activating and
 * adding-to-wallet states show the spinner, and Success finishes with RESULT_OK. Each error dialog
 * finishes with RESULT_ERROR when dismissed. The activity only reacts to what the view model
 * publishes.
 */
package com.belsavik.mobilebenefits.presentation.screen.provisioning

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.belsavik.mobilebenefits.presentation.screen.provisioning.ProvisionCardViewModel.State.ActivatingCard
import com.belsavik.mobilebenefits.presentation.screen.provisioning.ProvisionCardViewModel.State.AddingToWallet
import com.belsavik.mobilebenefits.presentation.screen.provisioning.ProvisionCardViewModel.State.Success
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ScreenHeaderFooterBinding
import app.ui.ext.ActivityUtils
import app.ui.ext.showAlert
import kotlin.LazyThreadSafetyMode
import state.UiState
import app.core.ResourceIds2

/**
 * A screen that shows progress indication for card provisioning.
 *
 * It's meant to be started in "forResult" mode and returns:
 *  - RESULT_OK (101) if the card was successfully provisioned
 *  - RESULT_ERROR (102) if the card was not successfully provisioned
 */
@AndroidEntryPoint
class ProvisionCardActivity : Hilt_ProvisionCardActivity() {

    /**
     * These are custom result codes, 101 and 102, returned through setResult, so callers compare
     * against these values.
     */
    companion object {
        const val RESULT_OK = 101
        const val RESULT_ERROR = 102
    }

    private val viewModel: ProvisionCardViewModel by viewModels()

    /**
     * NONE skips synchronization because every shown access comes from onCreate or the LiveData
     * observer, both on the main thread.
     */
    private val binding: ScreenHeaderFooterBinding by lazy(LazyThreadSafetyMode.NONE) {
        ScreenHeaderFooterBinding.inflate(layoutInflater)
    }

    private fun renderState(state: ProvisionCardViewModel.State?) {
        when (state) {
            ActivatingCard -> showActivatingState()
            Success -> finishWithSuccess()
            AddingToWallet -> showAddingToWalletState()
            // Null means Content whose data failed the safe cast to State, and it falls to the
            // generic message dialog with empty text.
            null -> showErrorDialog("")
        }
    }

    private fun finishWithSuccess() {
        setResult(RESULT_OK)
        finish()
    }

    private fun showActivatingState() {
        binding.progressBar.visibility = View.VISIBLE
        binding.titleText.text = getString(ResourceIds2.activatingCardText)
    }

    private fun showErrorDialog(message: String) {
        binding.progressBar.visibility = View.GONE
        // This literal equals ProvisionCardViewModel.ERROR_ACTIVATING, and every other message,
        // including wallet error codes, goes to the generic dialog.
        if (message == "ACTIVATION_ERROR") {
            showAlert(
                title = ResourceIds2.errorTitle,
                message = ResourceIds2.activationErrorMessage,
                positiveText = android.R.string.ok,
                positiveOnClickListener = this::onErrorDialogDismissed
            )
        } else {
            ActivityUtils.showMessage(
                context = this,
                message = message.toString(),
                dismissClick = this::onMessageDialogDismissed
            )
        }
    }

    private fun onErrorDialogDismissed(dialog: DialogInterface, which: Int) {
        setResult(RESULT_ERROR)
        finish()
    }

    private fun onMessageDialogDismissed(dialog: DialogInterface, which: Int) {
        setResult(RESULT_ERROR)
        finish()
    }

    private fun showAddingToWalletState() {
        binding.progressBar.visibility = View.VISIBLE
        binding.titleText.text = ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        viewModel.state.observe(this) { state ->
            if (state is UiState.Content) {
                renderState(state.data as? ProvisionCardViewModel.State)
            } else {
                // Any non-Content state lands here, and if it is not an Error or has no message,
                // toString turns the null into the text "null".
                showErrorDialog((state as? UiState.Error)?.error?.message.toString())
            }
        }
    }
}
