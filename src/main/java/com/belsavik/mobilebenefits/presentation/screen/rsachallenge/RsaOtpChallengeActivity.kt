/*
 * Runs a one-time passcode screen whose state lives in a view model and is copied into views
 * through LiveData observers. renderScreen inflates the layout, binds the views, sends clicks and
 * typing to the view model, subscribes to it, and only then gives it the Screen. For SMS autofill,
 * the view model's smsEvent starts SMS User Consent. The receiver registered in onCreate then
 * launches the consent prompt, and the chosen message goes to setCodeFromMessage, which sends the
 * code back into the field. A passed event picks one of three login handlers, and onDestroy
 * unregisters the receiver that onCreate registered.
 */
package com.belsavik.mobilebenefits.presentation.screen.rsachallenge

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.transition.Fade
import androidx.transition.TransitionManager
import app.R
import app.rsa.model.RsaChallengePassedModel
import app.ui.ext.ActivityUtils
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.belsavik.mobilebenefits.activity.ScreenActivity
import com.belsavik.mobilebenefits.dialog.YesNoDialogFragment
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen

class RsaOtpChallengeActivity : ScreenActivity() {

    // The view model also takes a context, which the default factory cannot supply.
    private val viewModel: RsaOtpChallengeViewModel by viewModels {
        // Passing applicationContext rather than the activity keeps the view model from holding an
        // activity instance that is recreated on configuration changes, while
        // createSavedStateHandle ties saved state to this activity.
        viewModelFactory { initializer { RsaOtpChallengeViewModel(createSavedStateHandle(), applicationContext) } }
    }

    /**
     * These lateinit views are assigned only in renderScreen, and observeViewModel is called after
     * all of them are bound, so no observer touches an unassigned view.
     */
    private lateinit var tvTitle: TextView
    private lateinit var tvSubTitle: TextView
    private lateinit var tilCode: TextInputLayout
    private lateinit var etCode: TextInputEditText
    private lateinit var btnSubmit: MaterialButton
    private lateinit var btnResend: MaterialButton
    private lateinit var flLoading: FrameLayout
    private lateinit var clRoot: ConstraintLayout

    /**
     * Registered as a property initializer, so registration happens before the activity is
     * started, as the Activity Result API requires. Only RESULT_OK with a data intent carrying the
     * message text reaches the view model; a refusal or a missing extra is dropped.
     */
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            val intent = result.data
            if (intent != null) {
                val message = intent.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE) ?: return@registerForActivityResult
                viewModel.setCodeFromMessage(message)
            }
        }
    }

    private val smsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION != intent.action) {
                return
            }

            val extras = intent.extras
            // Only a SUCCESS status goes on to the consent intent; any other status code is
            // ignored.
            val smsRetrieverStatus = extras?.get(SmsRetriever.EXTRA_STATUS) as Status
            if (smsRetrieverStatus.statusCode == CommonStatusCodes.SUCCESS) {
                val consentIntent = extras?.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                if (consentIntent != null) {
                    try {
                        // The consent intent shows the system prompt, and the message the user
                        // allows comes back through activityResultLauncher's callback above.
                        activityResultLauncher.launch(consentIntent)
                    } catch (e: ActivityNotFoundException) {
                        // no activity can show the consent prompt; ignore
                    }
                }
            }
        }
    }

    override fun renderScreen(screen: Screen?, isRestored: Boolean) {
        // The layout must be set before any findViewById call, so it comes first.
        setContentView(R.layout.activity_rsa_challenge)

        tvTitle = findViewById(R.id.tvTitle)!!
        tvSubTitle = findViewById(R.id.tvSubTitle)!!
        tilCode = findViewById(R.id.tilCode)!!
        etCode = findViewById(R.id.etCode)!!
        btnSubmit = findViewById(R.id.btnSubmit)!!
        btnResend = findViewById(R.id.btnResend)!!
        flLoading = findViewById(R.id.flLoading)!!
        clRoot = findViewById(R.id.clRoot)!!

        btnSubmit.setOnClickListener {
            viewModel.submitPasscode()
        }

        btnResend.setOnClickListener {
            viewModel.showResendDialog()
        }

        etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(value: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(value: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Every edit, including setText from the code observer, reaches setCode. The observer
            // below breaks the loop: typing "12" stores "12", code emits "12", the texts are
            // equal, and setText is skipped.
            override fun afterTextChanged(editable: Editable?) {
                if (editable != null) {
                    viewModel.setCode(editable.toString())
                }
            }
        })

        // Focus and the keyboard are requested so the user can type the code at once.
        etCode.requestFocus()
        ActivityUtils.showKeyboard(this, etCode)

        toolbarHelper.setPrimaryTextColor(tvTitle)
        toolbarHelper.setSecondaryTextColor(tvSubTitle)
        toolbarHelper.styleTextInputLayout(tilCode)
        toolbarHelper.styleRaisedButton(btnSubmit)
        toolbarHelper.setButtonTextColor(btnResend)

        // Observers are attached before setScreen, so values set while the screen is applied
        // update views that are already bound.
        observeViewModel()

        if (screen != null) {
            restoreScreenState(screen)
            viewModel.setScreen(screen, isRestored)
        }
    }

    private fun observeViewModel() {
        viewModel.loading.observe(this) { isLoading ->
            val transition = Fade()
            // beginDelayedTransition records the scene before the visibility change. Targeting
            // only flLoading means only the loading overlay fades.
            TransitionManager.beginDelayedTransition(clRoot, transition.addTarget(flLoading))
            flLoading.setVisibility(if (isLoading) View.VISIBLE else View.GONE)
        }
        viewModel.title.observe(this) { str ->
            setToolbarTitle(str)
        }
        viewModel.listTitle.observe(this) { str ->
            tvTitle.text = str
        }
        viewModel.codeSentNotice.observe(this) { str ->
            tvSubTitle.text = str
        }
        viewModel.submitName.observe(this) { str ->
            btnSubmit.text = str
        }
        viewModel.resendLink.observe(this) { str ->
            btnResend.text = str
        }
        viewModel.passcodeHint.observe(this) { str ->
            tilCode.hint = str
        }
        viewModel.submitEnabled.observe(this) { enable ->
            btnSubmit.isEnabled = enable
        }
        viewModel.code.observe(this) { code ->
            if (etCode.text.toString() != code.toString()) {
                etCode.setText(code)
            }
        }
        viewModel.dialog.observe(this) { loadingDialogModel ->
            val yesNoDialogFragment = YesNoDialogFragment()
            yesNoDialogFragment.configure(
                loadingDialogModel.title,
                loadingDialogModel.message,
                { _, _ -> viewModel.resendPasscode() },
                getString(R.string.yes),
                getString(android.R.string.cancel)
            )
            yesNoDialogFragment.show(supportFragmentManager, "RESEND_CONFIRMATION_TAG")
        }
        viewModel.message.observe(this) { toastMessage ->
            showToast2(toastMessage)
        }
        viewModel.resetEvent.observe(this) {
            // A reset only hides the keyboard here; any field clearing arrives through the code
            // observer.
            ActivityUtils.hideKeyboard(this)
        }
        viewModel.hasError.observe(this) { hasError ->
            tilCode.error = if (hasError) getString(R.string.rsa_otp_challenge_invalid_code_text) else null
        }
        viewModel.passed.observe(this) { rsaChallengePassedModel ->
            //this is when the challenge passed so we handle the challenge result
            when (rsaChallengePassedModel.handlingType) {
                RsaChallengePassedModel.HandlingType.LOGIN -> {
                    startLoginFlow(rsaChallengePassedModel.consumerLoginResult)
                }

                RsaChallengePassedModel.HandlingType.NEED_LOGOUT -> {
                    handleLogoutRequiredResult(rsaChallengePassedModel.consumerLoginResult)
                }

                RsaChallengePassedModel.HandlingType.DEFAULT -> {
                    handleFormLoginResultOf(rsaChallengePassedModel.consumerLoginResult)
                }

                else -> {}
            }
        }
        viewModel.smsEvent.observe(this) {
            // A null sender number lets a message from any sender be offered for consent. The
            // outcome arrives at smsReceiver.
            SmsRetriever.getClient(this).startSmsUserConsent(null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // SEND_PERMISSION limits delivery to broadcasters holding the SMS Retriever permission.
        // RECEIVER_EXPORTED is needed because Google Play services sends the broadcast from
        // outside this app.
        val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        registerReceiver(
            smsReceiver,
            intentFilter,
            SmsRetriever.SEND_PERMISSION,
            null,
            RECEIVER_EXPORTED
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // This unregisters the receiver registered in onCreate, so it does not outlive the
        // activity.
        unregisterReceiver(smsReceiver)
    }

    companion object

}
