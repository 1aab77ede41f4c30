/*
 * Finishes an AppAuth sign-in. The authorization response or error from the launching intent goes
 * to the view model once. Each state the view model publishes comes back through render, which
 * updates the progress, message and details views or closes the screen through finishWith, the
 * only place that sets the result. Sign-out ends in viewModel.signOut, after the provider's
 * end-session page when there is one.
 */
package com.belsavik.mobilebenefits.appauth.token

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import app.core.R
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse

/**
 * Receives the browser's authorization result, lets AppAuthTokenViewModel exchange the code for
 * tokens, and reports to AppAuthLoginActivity: RESULT_OK once authorized, RESULT_CANCELED with
 * [EXTRA_REASON] when signed out or refused. With AppAuthDisplayAuthDetails on, the tokens and
 * user info are shown first.
 */
class AppAuthTokenActivity : Hilt_AppAuthTokenActivity() {

    /**
     * Scoped to the activity's ViewModelStore, so the view model and its state survive a
     * configuration change that recreates the activity.
     */
    private val viewModel by viewModels<AppAuthTokenViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_appauth_token)
        ActivityCompat.requireViewById<Button>(this, R.id.appauth_continue).setOnClickListener { finishWith(Activity.RESULT_OK, null) }
        ActivityCompat.requireViewById<Button>(this, R.id.appauth_refresh_token).setOnClickListener { viewModel.refreshAccessToken() }
        ActivityCompat.requireViewById<Button>(this, R.id.appauth_user_info).setOnClickListener { viewModel.requestUserInfo() }
        ActivityCompat.requireViewById<Button>(this, R.id.appauth_sign_out).setOnClickListener { endSession() }
        viewModel.getState().observe(this) { render(it) }

        // Runs only on first creation. After recreation the retained view model already has the
        // result, and sending the same authorization code again would ask for a second exchange,
        // which OAuth does not allow for one code.
        if (savedInstanceState == null) {
            viewModel.onAuthorizationResponse(
                AuthorizationResponse.fromIntent(intent),
                AuthorizationException.fromIntent(intent)
            )
        }
    }

    private fun render(state: AuthViewState) {
        val progress = ActivityCompat.requireViewById<ProgressBar>(this, R.id.appauth_progress)
        val message = ActivityCompat.requireViewById<TextView>(this, R.id.appauth_message)
        val details = ActivityCompat.requireViewById<View>(this, R.id.appauth_details)
        // For example, Loading shows only the spinner, Authorized shows only the details panel,
        // and NotAuthorized hides both and leaves just the message.
        progress.visibility = if (state is AuthViewState.Loading) View.VISIBLE else View.GONE
        details.visibility = if (state is AuthViewState.Authorized) View.VISIBLE else View.GONE
        when (state) {
            is AuthViewState.Loading -> message.text = state.description ?: ""
            is AuthViewState.NotAuthorized -> message.text = state.description
            is AuthViewState.SignedOut -> finishWith(Activity.RESULT_CANCELED, state.reason)
            is AuthViewState.Authorized -> {
                // With this flag set, the tokens are never shown and the screen closes at once;
                // the return skips writing a message to an activity that is finishing.
                if (state.finishSuccessfully) {
                    finishWith(Activity.RESULT_OK, null)
                    return
                }
                // An error from the user info request takes precedence over the JSON; with
                // neither, the plain authorized text is shown.
                message.text = state.fetchUserInfoError
                    ?: state.userInfoJson?.toString(2)
                    ?: getString(R.string.appauth_authorized)
            }
        }
    }

    /**
     * Ends the session at the provider when it has an end-session endpoint, then signs out here.
     */
    private fun endSession() {
        // A null intent means the provider has no end-session endpoint, so the session is cleared
        // only locally.
        val endSessionIntent = viewModel.createEndSessionIntent()
        if (endSessionIntent == null) {
            viewModel.signOut()
        } else {
            startActivityForResult(endSessionIntent, RC_END_SESSION)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code, a cancelled browser included, leads to local sign-out.
        if (requestCode == RC_END_SESSION) {
            viewModel.signOut()
        }
    }

    private fun finishWith(resultCode: Int, reason: String?) {
        // The reason extra is always added, holding null on success, so callers can read
        // EXTRA_REASON whatever the outcome.
        setResult(resultCode, Intent().putExtra(EXTRA_REASON, reason))
        finish()
    }

    companion object {
        const val EXTRA_REASON = "appauth:reason"
        /**
         * Only tags the end-session request so that onActivityResult can recognise it.
         */
        private const val RC_END_SESSION = 102
    }
}
