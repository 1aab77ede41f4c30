/*
 * Hosts the sign-in screen and drives it from AppAuthLoginViewModel's LiveData. Spinner picks go
 * to selectBrowser, and the start button launches the view model's authorization intent under
 * RC_AUTH. The browser's result is passed on to AppAuthTokenActivity under RC_TOKEN.
 * onActivityResult turns each outcome into a view model call, and render shows the new state. A
 * Success state sets RESULT_OK and finishes. Browser loading and initialization run only on a
 * fresh start, because the view model outlives recreation.
 */
package com.belsavik.mobilebenefits.appauth.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import app.auth.AppAuthConfigurationManager
import app.auth.AuthStateManager
import app.core.R
import com.belsavik.mobilebenefits.appauth.token.AppAuthTokenActivity

/**
 * The OpenID Connect sign-in, started by LoginActivity for a result: the user picks a browser and
 * starts the authorization; the browser's redirect comes back here and AppAuthTokenActivity
 * exchanges the code for tokens. RESULT_OK means the user is signed in.
 */
class AppAuthLoginActivity : Hilt_AppAuthLoginActivity() {

    /**
     * Both managers are lateinit and must be set before onCreate reads them; reading one earlier
     * throws.
     */
    lateinit var authStateManager: AuthStateManager

    lateinit var configurationManager: AppAuthConfigurationManager

    /**
     * Scoped to this activity, so its state and browser list survive a configuration change.
     */
    private val viewModel by viewModels<AppAuthLoginViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A signed-in state that still belongs to the current configuration goes straight to the
        // token step, which finishes at once.
        if (savedInstanceState == null && authStateManager.getState().isAuthorized
            && !configurationManager.hasConfigurationChanged()) {
            // Passes no authorization extras, so the token step gets an empty intent. The rest of
            // onCreate still runs, and the token result arrives under RC_TOKEN.
            startTokenActivity(null)
        }
        setContentView(R.layout.activity_appauth_login)

        val browserAdapter = BrowserSelectionAdapter(this)
        val browserSpinner = ActivityCompat.requireViewById<Spinner>(this, R.id.appauth_browser_selector)
        browserSpinner.adapter = browserAdapter
        browserSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Each pick makes the view model dispose of its authorization service and create a
                // new one.
                viewModel.selectBrowser(browserAdapter.getItem(position))
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        viewModel.browsers.observe(this) { browserAdapter.addItems(it) }
        ActivityCompat.requireViewById<Button>(this, R.id.appauth_start).setOnClickListener { startAuthorization() }
        // Retry reruns initialize, which fetches the discovery document again if nothing was
        // stored.
        ActivityCompat.requireViewById<Button>(this, R.id.appauth_retry).setOnClickListener { viewModel.initialize() }
        // LiveData sends the current value to a new observer once it is active, so the screen
        // renders at least the initial Loading("Initializing").
        viewModel.state.observe(this) { render(it) }

        // After recreation the view model already holds the browsers and the state, so neither is
        // reloaded.
        if (savedInstanceState == null) {
            viewModel.loadBrowsers()
            viewModel.initialize()
        }
    }

    private fun render(state: LoginUiState) {
        val progress = ActivityCompat.requireViewById<ProgressBar>(this, R.id.appauth_progress)
        val message = ActivityCompat.requireViewById<TextView>(this, R.id.appauth_message)
        val start = ActivityCompat.requireViewById<Button>(this, R.id.appauth_start)
        val retry = ActivityCompat.requireViewById<Button>(this, R.id.appauth_retry)
        // Loading shows only progress, Idle only the start button, and a recoverable Error the
        // retry button. For example, Error("No client id is configured", false) shows its message
        // with no button, and Success shows none of the controls.
        progress.visibility = if (state is LoginUiState.Loading) View.VISIBLE else View.GONE
        start.visibility = if (state is LoginUiState.Idle) View.VISIBLE else View.GONE
        retry.visibility = if (state is LoginUiState.Error && state.recoverable) View.VISIBLE else View.GONE
        message.text = when (state) {
            is LoginUiState.Loading -> state.description
            is LoginUiState.Error -> state.description
            else -> ""
        }
        // Finishing here is the only place this screen returns RESULT_OK.
        if (state is LoginUiState.Success) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun startAuthorization() {
        // Null until a request is built, and then the tap does nothing. The start button is only
        // visible in Idle, which is set right after the request is built.
        val authIntent = viewModel.createAuthIntent() ?: return
        startActivityForResult(authIntent, RC_AUTH)
    }

    private fun startTokenActivity(authorizationResult: Intent?) {
        val intent = Intent(this, AppAuthTokenActivity::class.java)
        // Copies the browser's authorization response into the token activity's intent.
        authorizationResult?.extras?.let { intent.putExtras(it) }
        startActivityForResult(intent, RC_TOKEN)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // A cancel or a missing response becomes a recoverable error, so the retry button
            // appears.
            RC_AUTH -> if (resultCode == Activity.RESULT_CANCELED || data == null) {
                viewModel.onAuthorizationCanceled()
            } else {
                startTokenActivity(data)
            }
            RC_TOKEN -> if (resultCode == Activity.RESULT_OK) {
                viewModel.onSignedIn()
            } else {
                // The failure reason comes from EXTRA_REASON; a null reason becomes "Sign-in
                // failed" in the view model.
                viewModel.onSignInFailed(data?.getStringExtra(AppAuthTokenActivity.EXTRA_REASON))
            }
        }
    }

    companion object {
        /**
         * These codes tell the two launched activities apart in onActivityResult.
         */
        private const val RC_AUTH = 100
        private const val RC_TOKEN = 101
    }
}
