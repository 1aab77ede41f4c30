/*
 * Drives the login screen: each resume fetches a startup bundle, then picks a login path from the
 * credential type and settings, builds the matching layout and sends credentials, after a
 * protection-header check, to the login web services. Username and password, a stored ticket plus
 * a four-character passcode, a fingerprint token, or an external app-auth activity can each start
 * a login. A successful username, ticket or fingerprint login leads to an authorization-token
 * request and then to the home screen, while a failure may open a pending challenge screen whose
 * result returns through onActivityResult. The current LoginMode, the two passcode entries and the
 * showInfo flag are shared state that applyMode, onPasscodeEntered and the back key read and
 * change. An inactivity CountDownTimer, restarted on user interaction, resets the setup fields
 * when it runs out, and clearSession wipes cached session data before the setup, error and Enter
 * layouts are built and, partly, on every pause.
 */
package com.belsavik.mobilebenefits.activity;

import app.passcode.PasscodeFocusRunnable;

import app.bff.BffFeatureChecker;
import app.bff.BffFeatures;

import app.auth3.CredentialTypeManager;
import app.auth3.SettingsManager;
import app.auth3.SharedPreferencesManager;
import app.auth3.TokenManager;

import app.branding.HeaderBrandingLogo;

import app.core.PendingAction;
import app.core.PermissionHelper;
import app.core.R;
import app.core.ValueHolder;

import app.navigation.ActionTypeMapper;
import app.navigation.AnalyticsIdentifiers;
import app.navigation.ConfigLocator;
import app.navigation.DeviceSecurityChecker;
import app.navigation.IntentFactory;
import app.navigation.RootDetector;
import app.navigation.SecurityStore;
import app.navigation.SessionStore;

import app.network.AccessibilityUtils;
import app.network.WelrorelProtectionHelper;
import app.network.ServiceUris;

import app.postlogin.PostLoginBundle;
import app.postlogin.StartupScreenHandler;

import app.provisioning.DalviRix;

import app.webrequest.ContextCallback;
import app.webrequest.ResultCallback;
import app.webrequest.ServiceResponse;
import app.webrequest.WebRequestTask;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.belsavik.core.webservice.datacontract.productinstance.ExternalLinkBundle;
import com.belsavik.core.webservice.datacontract.productinstance.ForgotUsernamePasswordBundle;
import com.belsavik.core.webservice.datacontract.productinstance.NewUserBundle;
import com.belsavik.core.webservice.datacontract.productinstance.PreLoginResourcesBundle;
import com.belsavik.core.webservice.datacontract.productinstance.StartupBundle;
import com.belsavik.mobilebenefits.MobileBenefits;
import com.belsavik.mobilebenefits.dialog.AccessBlockDialogFragment;
import com.belsavik.mobilebenefits.dialog.ChangePasscodeDialogFragment;
import com.belsavik.mobilebenefits.dialog.FingerprintAdDialogFragment;
import com.belsavik.mobilebenefits.dialog.FingerprintAuthenticationDialogFragment;
import com.belsavik.mobilebenefits.dialog.InfoDialogFragment;
import com.belsavik.mobilebenefits.dialog.LoadingDialogFragment;
import com.belsavik.mobilebenefits.dialog.LoginInfoDialogFragment;
import com.belsavik.mobilebenefits.dialog.RootedDevicesNotAllowedDialogFragment;
import com.belsavik.mobilebenefits.fragment.HsaInvestmentsFragment;
import com.belsavik.mobilebenefits.presentation.screen.rsachallenge.RsaChallengeOptionsActivity;
import com.belsavik.mobilebenefits.view.ScreenHeaderView;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ConsumerLoginResult;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;
import com.belsavik.timeout.BroadcastReceiverAlarmManager;

import app.injection.InjectionHelper;

import headers.HeaderText;

import headerfooter.HeaderFooterProvider;

import javax.inject.Provider;

import app.logging.Logger;

import app.request.RequestCallback;

import app.fingerprint.FingerprintCrypto;
import app.fingerprint.FingerprintManager;

import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

import kotlin.Unit;

/**
 * This Activity handles the login flow of the application.
 */
public class LoginActivity extends LoginHiltActivity implements ResultCallback
{
	/**
	 * Which login layout is showing and how passcode input is read: Setup is the username and
	 * password form, Create and Reenter collect a new passcode and its confirmation, and Enter
	 * takes the existing passcode for a stored ticket.
	 */
	public enum LoginMode
	{
		Initializing,
		Setup,
		Create,
		Reenter,
		Enter
	}

	/**
	 * Number of passcode characters typed so far; each value maps to one of the four indicator
	 * cards in getLengthCardId, and the ordinal order is what getLengthsUpTo and getLengthsAbove
	 * compare.
	 */
	private enum PasscodeLength
	{
		One,
		Two,
		Three,
		Four
	}

	/**
	 * onResume cancels both the external and the internal timeout alarms through this manager each
	 * time the login screen comes to the front.
	 */
	protected BroadcastReceiverAlarmManager timeoutManager;
	/**
	 * The Provider fields are resolved with get() where they are used and cast to the type each
	 * call needs, such as PermissionHelper here.
	 */
	protected Provider permissionHelperProvider;
	protected DeviceSecurityChecker accessBlockState;
	protected CredentialTypeManager accountState;
	protected SharedPreferencesManager sessionStore;
	protected TokenManager credentialStore;
	protected SettingsManager featureConfig;
	protected Provider sessionClearerProvider;
	protected Provider headerProvider;
	protected Provider bffProvider;
	protected Provider analyticsProvider;
	/**
	 * Null until the first applyMode call; until then every mode comparison in onKeyDown,
	 * onPasscodeEntered and setupFingerprintButtons is false.
	 */
	private LoginMode currentMode;
	/**
	 * Set true after a mismatched confirmation so the Create layout shows the mb_create_info text;
	 * set false on a match and when the Setup layout is built.
	 */
	private boolean showInfo;
	/**
	 * Passcode text typed in Create or Enter mode; it is kept across the switch to Reenter so it
	 * can be compared with confirmEntry.
	 */
	private String firstEntry;
	private String confirmEntry;
	/**
	 * Created in startInactivityTimer once the login flow starts; before that startTimer and
	 * cancelTimer do nothing.
	 */
	private CountDownTimer inactivityTimer;
	/**
	 * Set when a permission result or a handled activity result arrives, so the next onResume
	 * skips reloading the login page once and then clears the flag.
	 */
	private boolean resumedFromActivity = false;
	/**
	 * True only for a fresh launch from the launcher with no saved state; it enables the fade-in
	 * and the automatic fingerprint prompt, and is cleared after the first login flow is built.
	 */
	private boolean launchedFromLauncher;

	@Override
	public void setContentView(final int resource)
	{
		super.setContentView(resource);

		// Only the int-resource overload passes through here; the View overload used by
		// showLoadingView and loadLoginPage gets neither the fade nor the toolbar styling below.
		if(launchedFromLauncher)
		{
			View logo = null;
			if(resource == R.layout.mb_login_setup)
			{
				logo = findViewById(R.id.mb_setup_container);
			}
			else if(resource == R.layout.mb_login_create)
			{
				logo = findViewById(R.id.mb_create_container);
			}

			if(logo != null)
			{
				logo.setAlpha(0);
				// Fades the container from fully transparent to opaque over 500 ms.
				logo.animate().setDuration(500).alpha(1).start();
			}
		}

		// Runs for every layout set by resource id, whatever the launch source.
		toolbarHelper.setLoginBackground(findViewById(R.id.mb_toolbar_container));
	}

	private boolean hasTimeoutExtra()
	{
		final Intent intent = getIntent();

		// Reads the current intent, which onNewIntent replaces and onResume swaps for an empty
		// Intent after the toast, so the toast appears once per timeout.
		return (intent != null && intent.getBooleanExtra("TIMEOUT_EVENT_KEY", false));
	}

	@Override
	/**
	 * Something was clicked...
	 */
	public void onUserInteraction()
	{
		super.onUserInteraction();
		// Any touch or key restarts the inactivity countdown from its full length.
		resetTimeout();
	}

	@Override
	public void onCallback(final ServiceResponse response)
	{
		// Result of the startup bundle request made in loadStartupBundle; a missing response or
		// payload shows the error layout with the server message or the generic initialization
		// text.
		if(response == null || response.data == null)
		{
			showLoginError(response);
			return;
		}

		navigationHelper.setStartupBundle((StartupBundle) response.data);
		storeStartup((StartupBundle) response.data);
		((DalviRix) analyticsProvider.get()).reset();

		// With the BFF flag on, the flow waits for BffFeatureChecker; onFingerprintResult then
		// runs the same three steps as the else branch or shows the error screen.
		if (navigationHelper.getFeatureFlagBundle() != null && navigationHelper.getFeatureFlagBundle().bffFeatureFlagsFeatureEnabled)
		{
			checkBffFeatures(response);
		}
		else
		{
			startLoginFlow();
			// Cleared after startLoginFlow, so only the first layout built after a launcher start
			// fades in and opens the fingerprint prompt by itself.
			launchedFromLauncher = false;
			startInactivityTimer();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Injection happens before super.onCreate, so the injected fields are set before any later
		// lifecycle call reads them.
		InjectionHelper.inject(this);

		super.onCreate(savedInstanceState);

		final Intent intent = getIntent();
		// Saved state means the activity is being recreated, for example after a rotation, so the
		// launcher-only behaviour is not repeated.
		launchedFromLauncher = (savedInstanceState == null && intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER));

		checkPlayServices(this);
	}

	private void checkPlayServices(LoginActivity context)
	{
		GoogleApiAvailability gaa = GoogleApiAvailability.getInstance();
		int result = gaa.isGooglePlayServicesAvailable(context);
		// Only user-resolvable Play services errors show a dialog; any other result is ignored and
		// the login continues.
		if (result != ConnectionResult.SUCCESS)
		{
			if (gaa.isUserResolvableError(result))
			{
				gaa.getErrorDialog(context, result, 143).show();
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		((PermissionHelper) permissionHelperProvider.get()).runPermissionCheck(this);
		// Marks the onResume that follows the permission dialog so it does not reload the login
		// page and restart the flow.
		resumedFromActivity = true;
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Every resume reloads the startup bundle and rebuilds the login layout, except the single
		// resume right after a permission or handled activity result.
		if(resumedFromActivity == false)
		{
			loadLoginPage();
		}
		else
		{
			resumedFromActivity = false;
		}

		if(hasTimeoutExtra())
		{
			showTimeoutToast();
			// Replacing the intent drops the timeout extra so later resumes do not repeat the
			// toast.
			setIntent(new Intent());
		}

		cancelTimeoutAlarms();
	}

	/**
	 * Displays a toast indicating that the timeout has occurred.
	 */
	private void showTimeoutToast()
	{
		Toast toast = Toast.makeText(this, getString(R.string.tLoginTimeOutToast), Toast.LENGTH_LONG);
		toast.show();
	}

	private void cancelTimeoutAlarms()
	{
		Logger.log("Timeout", "Cancel All Timeout Alarms");

		timeoutManager.updateAlarm(BroadcastReceiverAlarmManager.AlarmAction.Cancel, BroadcastReceiverAlarmManager.BroadcastReceiverType.External);
		timeoutManager.updateAlarm(BroadcastReceiverAlarmManager.AlarmAction.Cancel, BroadcastReceiverAlarmManager.BroadcastReceiverType.Internal);
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);

		// Stores the new intent so the following onResume sees its timeout extra through
		// hasTimeoutExtra.
		setIntent(intent);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Records, under the same key in the saved state bundle, whether the current intent still
		// carries the timeout flag.
		outState.putBoolean("TIMEOUT_EVENT_KEY", hasTimeoutExtra());
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// In ticket-PIN mode half-typed passcodes are dropped on pause; the session is cleared
		// without the credential and event data, and the inactivity timer stops until the next
		// reset.
		if(accountState.isTicketPin())
		{
			resetEntry();
		}
		clearSession(false);
		cancelTimer();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// In ticket-PIN mode back steps through the passcode modes: Create returns to the
			// default mode (Enter with a stored ticket key, otherwise Setup) and Reenter returns
			// to Create; other modes fall through to the normal back handling.
			if(accountState.isTicketPin())
			{
				if(LoginMode.Create == getMode())
				{
					restoreModeFromResume();
					return true;
				}
				else if(LoginMode.Reenter == getMode())
				{
					applyMode(LoginMode.Create);
					return true;
				}
			}
		}
		else if(keyCode == KeyEvent.KEYCODE_SEARCH)
		{
			// The search key is consumed and does nothing.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Use the mode and preferences to restore the login form mode.
	 */
	public void restoreModeFromResume()
	{
		applyMode(getDefaultMode());
	}

	private LoginMode getDefaultMode()
	{
		// A stored ticket key means a passcode already exists, so the user enters it; without one
		// the user starts in Setup.
		return isRememberEnabled() ? LoginMode.Enter : LoginMode.Setup;
	}

	/**
	 * Load the simple login mode.
	 */
	private void showSetup()
	{
		// This is the username and password path: submit goes through LoginClickListener to
		// submitLogin and LoginResultCallback, unlike the Setup built by applyMode, whose submit
		// leads to passcode creation.
		clearSession(true);
		setContentView(R.layout.mb_login_setup);
		styleSetupButtons();
		styleLoginLayout();
		final TextView txtUsername = (TextInputEditText) findViewById(R.id.mb_setup_txtUsername);
		final TextInputEditText txtPassword = findViewById(R.id.mb_setup_txtPassword);
		txtUsername.addTextChangedListener(submitButtonWatcher);
		txtPassword.addTextChangedListener(submitButtonWatcher);
		MaterialButton submit = findViewById(R.id.mb_setup_submit);
		final Switch switchSaveUsername = findViewById(R.id.mb_setup_switch);
		setupForgotLinks();
		setupNewUserButton();
		setupFingerprintButtons();
		submit.setText(R.string.tLogIn);
		submit.setOnClickListener(new LoginClickListener());
		// Stays disabled until submitButtonWatcher sees text in both fields.
		submit.setEnabled(false);
		txtPassword.setOnKeyListener(new LoginKeyListener());

		// With username saving on, the switch reflects the stored choice and a saved username is
		// prefilled with focus moved to the password; with it off any stored username is removed.
		if(getMobileBenefits().isSaveUsernameEnabled())
		{
			final boolean isSaveUsernameEnabled = sessionStore.isSaveUsernameEnabled();

			switchSaveUsername.setVisibility(View.VISIBLE);
			switchSaveUsername.setOnClickListener((new TimerResetClickListener()));

			setSwitchChecked(isSaveUsernameEnabled);

			// Added after the switch state is set, so prefilling the username below passes through
			// this watcher and enables the switch.
			txtUsername.addTextChangedListener(passcodeSwitchWatcher);

			if(isSaveUsernameEnabled)
			{
				txtUsername.setText(sessionStore.getUsername());
				txtPassword.requestFocus();
			}
		}
		else
		{
			sessionStore.clearSavedUsername();
		}

		// The timeout watcher restarts the inactivity timer on each edit in either field.
		addPasscodeWatchers(timeoutWatcher);
		setupExternalLinkButton();
		setupPreLoginButton();
		setupPreLoginInfoButton();
		loadLogo();
		setupHeader();
	}

	/**
	 * Apply the toolbar styling to login setup buttons
	 */
	private void styleSetupButtons()
	{
		toolbarHelper.setButtonTextColor((MaterialButton)findViewById(R.id.mb_fpManageButton));
		toolbarHelper.setPrimaryTextColor((TextView)findViewById(R.id.mb_fpInfoButton));
		toolbarHelper.setButtonTextColor((MaterialButton)findViewById(R.id.mb_fpRequestButton));
		toolbarHelper.setButtonTextColor((MaterialButton)findViewById(R.id.mb_setup_externalLink));
		toolbarHelper.setButtonTextColor((MaterialButton)findViewById(R.id.mb_setup_prelogin));
		toolbarHelper.styleRaisedButton((MaterialButton)findViewById(R.id.mb_setup_preLoginInfo));
	}

	private void setupHeader()
	{
		// The header arrives through a callback, so the view is looked up first;
		// updateScreenHeader ignores a null view or null data.
		final ScreenHeaderView screenHeaderView = (ScreenHeaderView)findViewById(R.id.mb_screenHeader);
		((HeaderFooterProvider)headerProvider.get()).requestHeader(data -> updateScreenHeader(screenHeaderView, data));
	}

	/**
	 * This is the simple login click handler
	 */
	private class LoginClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View view)
		{
			submitLogin();
		}
	}

	/**
	 * This is the simple login keypress handler
	 */
	private class LoginKeyListener implements View.OnKeyListener
	{
		@Override
		public boolean onKey(View view, int keyCode, KeyEvent keyEvent)
		{
			// Submit when the "enter" key is released
			if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP)
			{
				submitLogin();
			}

			// Returning false leaves the key event to the field's own handling.
			return false;
		}
	}

	/**
	 * Restarts the inactivity timer when the "remember username" switch is clicked.
	 */
	class TimerResetClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View view)
		{
			resetTimeout();
		}
	}

	/**
	 * Stores the credentials, shows the loading view and requests the login result.
	 */
	private void submitLogin()
	{
		// Credentials are read before the password field is cleared, and saveUsernamePreference
		// reads the username and switch before showLoadingView replaces the layout and removes
		// those views.
		saveCredentials();
		((TextInputEditText) findViewById(R.id.mb_setup_txtPassword)).setText("");
		resetTimeout();
		saveUsernamePreference();
		showLoadingView();
		// LoginResultCallback then leads to handleLoginSuccess on success or to showScreenResult
		// on failure.
		requestStartupInfo();
	}

	/**
	 * Stores the "remember username" choice together with the entered username.
	 */
	private void saveUsernamePreference()
	{
		if(getMobileBenefits().isSaveUsernameEnabled())
		{
			String username = ((TextInputEditText) findViewById(R.id.mb_setup_txtUsername)).getText().toString();
			sessionStore.saveUsername(((Switch) findViewById(R.id.mb_setup_switch)).isChecked(), username);
		}
	}

	private void showLoginError(ServiceResponse response)
	{
		String message;

		// The server message is used only when it is non-empty; otherwise, including for a null
		// response, the generic initialization failure text is shown.
		if(response != null && (response.loginResult != null) && !TextUtils.isEmpty(response.loginResult.getMessage()))
		{
			message = response.loginResult.getMessage();
		}
		else
		{
			message = getString(R.string.tAuthenticationInitializationFailed);
		}

		showErrorScreen(message);
	}

	private void showErrorScreen(String msg)
	{
		// Reuses the setup layout as an error page: session data is fully cleared, the inputs and
		// switch are hidden, and the submit button becomes Retry, which reruns loadLoginPage.
		clearSession(true);

		setContentView(R.layout.mb_login_setup);
		TextInputEditText txtUsername = findViewById(R.id.mb_setup_txtUsername);
		TextInputEditText txtPassword = findViewById(R.id.mb_setup_txtPassword);
		getLogoView().setContentDescription(AccessibilityUtils.joinWithSpace(featureConfig.getSetting("LogoContentDescriptionAdjective"), featureConfig.getSetting("LogoContentDescriptionNoun")) );
		MaterialButton submit = findViewById(R.id.mb_setup_submit);
		Switch saveUsername = findViewById(R.id.mb_setup_switch);
		TextView error = findViewById(R.id.mb_setup_error);
		// An empty message leaves the error view visible but blank; startLoginFlow passes one
		// after an access-block or rooted-device dialog, and when no credential type matches.
		error.setText(msg);
		error.setVisibility(View.VISIBLE);
		submit.setText(R.string.tRetry);
		submit.setOnClickListener(new RetryClickListener());

		txtUsername.setVisibility(View.GONE);
		txtPassword.setVisibility(View.GONE);
		saveUsername.setVisibility(View.GONE);
		setupExternalLinkButton();
		setupPreLoginButton();
		setupPreLoginInfoButton();
		loadLogo();
	}

	/**
	 * Resets the authentication process.
	 */
	private class RetryClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View view)
		{
			loadLoginPage();
		}
	}

	private void loadLogo()
	{
		HeaderBrandingLogo.INSTANCE.refreshLogo(MobileBenefits.getAppContext(), getLogoView());
	}

	private ImageView getLogoView()
	{
		return (ImageView) findViewById(R.id.mb_setup_logo);
	}

	/**
	 * Requests the login result for the entered credentials.
	 */
	private void requestStartupInfo()
	{
		// Every request path first asks WelrorelProtectionHelper for a header; the header is
		// passed to WebRequestTask as the value argument, and an error shows the generic error
		// dialog instead.
		String url = ServiceUris.getLoginResultByUsernameUri(this).toString();

		WelrorelProtectionHelper.checkWelrorelFlag(this, AnalyticsIdentifiers.getIdentifiers(this), (header, hasError) -> requestSsoLogin(url, header, hasError));
	}

	private void requestSsoLogin(String url, String value, boolean hasError)
	{
		if(hasError)
		{
			showErrorDialog(new ServiceResponse().setGenericError());
			return;
		}
		// The request callback for this URL comes from credentialStore; the response is routed
		// through LoginResultCallback.
		WebRequestTask.get(url, ConsumerLoginResult.class, true, new LoginResultCallback(this), value, credentialStore.getCredential(url));
	}

	/**
	 * Requests the login result with the stored ticket key.
	 */
	private void requestTicketLogin()
	{
		// Same flow as requestStartupInfo with the ticket URI; loginWithPasscode stores the
		// passcode as the ticket credential just before calling this.
		String url = ServiceUris.getLoginResultByTicketUri(this).toString();

		WelrorelProtectionHelper.checkWelrorelFlag(this, AnalyticsIdentifiers.getIdentifiers(this), (header, hasError) -> requestTicketLoginResult(url, header, hasError));
	}

	private void requestTicketLoginResult(String url, String value, boolean hasError)
	{
		if(hasError)
		{
			showErrorDialog(new ServiceResponse().setGenericError());
			return;
		}
		WebRequestTask.get(url, ConsumerLoginResult.class, true, new LoginResultCallback(this), value, credentialStore.getCredential(url));
	}

	/**
	 * Requests the login result with the fingerprint credential.
	 */
	private void fetchLoginWithToken()
	{
		// Uses the fingerprint token URI; the fingerprint click handler stores the token with
		// setIdpCredential first, and failures go to FingerprintLoginCallback so an unusable token
		// can be cleared.
		String url = ServiceUris.getLoginResultByIdpFingerprintTokenUri(this).toString();

		WelrorelProtectionHelper.checkWelrorelFlag(this, AnalyticsIdentifiers.getIdentifiers(this), (header, hasError) -> requestFingerprintLogin(url, header, hasError));
	}

	private void requestFingerprintLogin(String url, String value, boolean hasError)
	{
		if(hasError)
		{
			showErrorDialog(new ServiceResponse().setGenericError());
			return;
		}
		WebRequestTask.get(url, ConsumerLoginResult.class, true, new FingerprintLoginCallback(this), value, credentialStore.getCredential(url));
	}

	/**
	 * Handlers cast the source back to LoginActivity; success stores the login result and
	 * continues to the profile request, failure opens a pending challenge screen or shows the
	 * message.
	 */
	private class LoginResultCallback extends ContextCallback
	{
		LoginResultCallback(LoginActivity context) { super(context); }

		@Override
		public void handleGetDataIsSuccessful(ServiceResponse data, Object source)
		{
			LoginResultCallback.this.onSuccess(data, (LoginActivity)source);
		}

		@Override
		public void handleGetDataIsUnsuccessful(ServiceResponse data, Object source)
		{
			LoginResultCallback.this.onFailure(data, (LoginActivity)source);
		}

		public void onSuccess(ServiceResponse data, LoginActivity context)
		{
			context.handleLoginSuccess(data);
		}

		public void onFailure(ServiceResponse data, LoginActivity context)
		{
			context.showScreenResult(data);
		}
	}

	/**
	 * Whether a ticket key is stored.
	 */
	private boolean isRememberEnabled()
	{
		// Used by getDefaultMode; the key is written in handleIdpToken after a passcode is
		// created.
		return sessionStore.hasTicketKey();
	}

	private void startInactivityTimer()
	{
		// The setting is in minutes; for example 15 gives 15 × 60000 = 900000 ms, and the long
		// literal keeps the product in long arithmetic.
		int timeoutMinutes = featureConfig.getInt("InternalTimeoutDurationInMinutes");

		// The tick interval is Long.MAX_VALUE, longer than any countdown, so only onFinish
		// matters; a new timer replaces the field each time the login flow starts.
		inactivityTimer = new CountDownTimer(timeoutMinutes * 60000L, Long.MAX_VALUE)
		{
			@Override
			public void onTick(long millisUntilFinished) {}

			@Override
			public void onFinish()
			{
				final String username = sessionStore.getUsername();
				final TextInputEditText usernameTextView = findViewById(R.id.mb_setup_txtUsername);
				final TextInputEditText passwordTextView = findViewById(R.id.mb_setup_txtPassword);

				// The fields exist only on the setup layout; on the passcode or loading layout
				// these lookups are null and the timeout does nothing.
				if (usernameTextView != null && passwordTextView != null)
				{
					// Clear the password, if present
					passwordTextView.setText("");
					passwordTextView.clearFocus();

					// Reset back to saved username
					usernameTextView.setText(username);
					usernameTextView.clearFocus();
				}
			}
		};

		// Each resetTimeout later cancels this countdown and starts it again from the full
		// duration.
		startTimer();
	}

	/**
	 * Checks to make sure the device is not rooted
	 */
	private boolean checkRootedDevice()
	{
		// The rooted check runs only when the setting disallows rooted devices; on a rooted device
		// it shows a dialog and returns false so startLoginFlow stops on the error screen.
		if(!featureConfig.getBoolean("AllowRootedDevices_Android") && RootDetector.isRooted(this))
		{
			RootedDevicesNotAllowedDialogFragment rootedFrag = new RootedDevicesNotAllowedDialogFragment();
			showDialogFragment(rootedFrag);
			return false;
		}
		return true;
	}

	/**
	 * Used to handle the access block check response.
	 */
	private boolean checkAccessBlock()
	{
		// A block shows a non-cancellable dialog and stops the flow; a warning shows a cancellable
		// dialog but returns true, so login continues behind it.
		if(accessBlockState.isBlocked())
		{
			AccessBlockDialogFragment fragment = new AccessBlockDialogFragment(accessBlockState.getBlockingMessage());
			fragment.setCancelable(false);
			showDialogFragment(fragment);

			return false;
		}

		if(accessBlockState.isWarned())
		{
			AccessBlockDialogFragment fragment = new AccessBlockDialogFragment(accessBlockState.getWarningMessage());
			showDialogFragment(fragment);
		}

		return true;
	}

	/**
	 * Apply toolbar styling to login screen elements.
	 */
	private void styleLoginLayout()
	{
		toolbarHelper.setLoginBackground(findViewById(R.id.mb_setup_container));
		toolbarHelper.styleTextInputLayout((TextInputLayout)findViewById(R.id.mb_setupTextBox));
		toolbarHelper.styleTextInputLayout((TextInputLayout)findViewById(R.id.mb_passwordTextBox));
		toolbarHelper.styleRaisedButton((MaterialButton)findViewById(R.id.mb_setup_submit));
		toolbarHelper.setPrimaryTextColor((TextView)findViewById(R.id.mb_setup_switch));
		toolbarHelper.setButtonTextColor((MaterialButton)findViewById(R.id.mb_setup_forgotLink));
		toolbarHelper.setLoginNewUserBackground(findViewById(R.id.mb_newUserLayout));
		toolbarHelper.setLoginNewUserTextColor((MaterialButton)findViewById(R.id.mb_newUserLink));
	}

	/**
	 * Apply toolbar styling to create screen elements.
	 */
	private void styleCreateLayout()
	{
		toolbarHelper.setLoginBackground(findViewById(R.id.mb_create_container));
		toolbarHelper.setPrimaryTextColor((TextView)findViewById(R.id.mb_create_label));
		toolbarHelper.setCardColor((MaterialCardView)findViewById(R.id.mb_create_card1));
		toolbarHelper.setCardColor((MaterialCardView)findViewById(R.id.mb_create_card2));
		toolbarHelper.setCardColor((MaterialCardView)findViewById(R.id.mb_create_card3));
		toolbarHelper.setCardColor((MaterialCardView)findViewById(R.id.mb_create_card4));
		toolbarHelper.setPrimaryTextColor((TextView)findViewById(R.id.mb_create_info));
		toolbarHelper.setButtonTextColor((MaterialButton)findViewById(R.id.mb_create_cancel));
	}

	private void setupForgotLinks()
	{
		boolean hasUsernamePortal;
		boolean hasPasswordPortal;

		// Without the bundle the link keeps its layout visibility; otherwise the two portal URLs
		// decide between one combined link, a username link, a password link or no link.
		ForgotUsernamePasswordBundle bundle = navigationHelper.getForgotUsernamePasswordBundle();
		if (bundle == null)
		{
			return;
		}

		hasUsernamePortal = bundle.forgotUsernamePortalUrl != null && !bundle.forgotUsernamePortalUrl.isEmpty() &&
							Uri.parse(bundle.forgotUsernamePortalUrl) != null;

		hasPasswordPortal = bundle.forgotPasswordPortalUrl != null && !bundle.forgotPasswordPortalUrl.isEmpty() &&
							Uri.parse(bundle.forgotPasswordPortalUrl) != null;

		MaterialButton forgotLink = findViewById(R.id.mb_setup_forgotLink);

		if(hasUsernamePortal && hasPasswordPortal)
		{
			forgotLink.setText(getString(R.string.tForgotUsernameOrPassword));
			forgotLink.setContentDescription(getString(R.string.tForgotUsernameOrPassword));
			forgotLink.setVisibility(View.VISIBLE);
			// With both portals the link opens LoginAssistanceActivity rather than either URL.
			forgotLink.setOnClickListener(view -> openLoginAssistance(view));
		}
		else if(hasUsernamePortal)
		{
			forgotLink.setText(getString(R.string.tForgotUsername));
			forgotLink.setContentDescription(getString(R.string.tForgotUsername));
			forgotLink.setVisibility(View.VISIBLE);
			forgotLink.setOnClickListener(view -> openForgotUsername(bundle, view));
		}
		else if(hasPasswordPortal)
		{
			forgotLink.setText(getString(R.string.tForgotPassword));
			forgotLink.setContentDescription(getString(R.string.tForgotPassword));
			forgotLink.setVisibility(View.VISIBLE);
			forgotLink.setOnClickListener(view -> openForgotPassword(bundle, view));
		}
		else
		{
			forgotLink.setVisibility(View.GONE);
		}
	}

	private void setupNewUserButton()
	{
		NewUserBundle bundle = navigationHelper.getNewUserBundle();
		// The new-user row stays hidden unless the bundle has a portal URL; the button itself
		// opens NewUserActivity, not that URL.
		if(bundle == null || bundle.newUserPortalUrl == null)
		{
			return;
		}

		LinearLayout layout = findViewById(R.id.mb_newUserLayout);
		layout.setVisibility(View.VISIBLE);

		MaterialButton newUserButton = findViewById(R.id.mb_newUserLink);
		newUserButton.setOnClickListener(view -> openNewUser(view));
	}


	private void setupExternalLinkButton()
	{
		MaterialButton externalLink = (MaterialButton)findViewById(R.id.mb_setup_externalLink);
		ExternalLinkBundle bundle = navigationHelper.getExternalLinkBundle();

		// ExternalLinkBundle.IsExternalLinkBundleValid decides visibility, and a valid bundle
		// supplies the button label.
		if(!ExternalLinkBundle.IsExternalLinkBundleValid(bundle))
		{
			externalLink.setVisibility(View.GONE);
		}
		else
		{
			externalLink.setVisibility(View.VISIBLE);
			externalLink.setOnClickListener(view -> onExternalLinkClick(bundle, view));
			externalLink.setText(bundle.label);
		}
	}

	private void onExternalLinkClick(ExternalLinkBundle bundle, View view)
	{
		showExternalLink(bundle);
	}

	private void setupPreLoginButton()
	{
		MaterialButton preLoginButton = findViewById(R.id.mb_setup_prelogin);
		PreLoginResourcesBundle bundle = navigationHelper.getPreLoginResourcesBundle();

		// The bundle, its label and its screen URL must all be present for the button to show.
		if(bundle == null || bundle.label == null || bundle.resourcesScreenUrl == null)
		{
			preLoginButton.setVisibility(View.GONE);
		}
		else
		{
			preLoginButton.setText(bundle.label);
			preLoginButton.setVisibility(View.VISIBLE);
			preLoginButton.setOnClickListener(view -> onPreLoginButtonClick(bundle, view));
		}
	}

	private void onPreLoginButtonClick(PreLoginResourcesBundle bundle, View view)
	{
		// The spinner overlay stays up until the header check fails in fetchPreLoginScreen or
		// openScreenOrInfo receives the screen response.
		FrameLayout spinnerFrame = findViewById(R.id.mb_popup_spinner_frame);
		spinnerFrame.setVisibility(View.VISIBLE);

		WelrorelProtectionHelper.checkWelrorelFlag(this, AnalyticsIdentifiers.getIdentifiers(this), (header, hasError) -> fetchPreLoginScreen(bundle, spinnerFrame, header, hasError));
	}

	private void setupPreLoginInfoButton()
	{
		MaterialButton preLoginInfo = findViewById(R.id.mb_setup_preLoginInfo);
		preLoginInfo.setOnClickListener(view -> openPreLoginInfo(view));
	}

	/**
	 * Opens the pre-login information screen.
	 */
	private void openPreLoginInfo(View view)
	{
		Intent intent = IntentFactory.createScreenIntent(view.getContext(), new Screen(), PreLoginInfoActivity.class);
		startActivity(intent);
	}

	private void fetchPreLoginScreen(PreLoginResourcesBundle bundle, FrameLayout spinnerFrame, String value, boolean hasError)
	{
		if(hasError)
		{
			spinnerFrame.setVisibility(View.GONE);
			InfoDialogFragment defaultError = new InfoDialogFragment();

			defaultError.showDefault();
			showDialogFragment(defaultError);
		}
		else
		{
			// The screen is fetched with the protection header, and the response, success or not,
			// goes to openScreenOrInfo.
			WebRequestTask.getWithPin(bundle.resourcesScreenUrl, Screen.class, false,
					serviceResponse -> openScreenOrInfo(spinnerFrame, serviceResponse), value);
		}
	}

	/**
	 * Opens the login assistance screen.
	 */
	private void openLoginAssistance(View view)
	{
		Intent intent = IntentFactory.createScreenIntent(view.getContext(), new Screen(), LoginAssistanceActivity.class);
		startActivity(intent);
	}

	private void openScreenOrInfo(FrameLayout spinnerFrame, ServiceResponse serviceResponse)
	{
		spinnerFrame.setVisibility(View.GONE);

		// A response without an error opens the returned Screen in ScreenActivity; otherwise the
		// error is replaced by the generic one and shown in an info dialog.
		if (serviceResponse.error == null)
		{
			Screen screen = (Screen) serviceResponse.data;

			Intent intent = IntentFactory.createScreenIntent(this, screen, ScreenActivity.class);

			startActivity(intent);
		}
		else
		{
			serviceResponse.setGenericError();
			InfoDialogFragment infoDialog = new InfoDialogFragment();
			infoDialog.showLoginResult(serviceResponse.loginResult);
			showDialogFragment(infoDialog);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		//To differentiate fragment and activity results
		int shiftedRequestCode = requestCode >> 16;

		// Codes with bits above the low 16 go to the superclass; for example 65664 >> 16 is 1,
		// while 128 >> 16 is 0 and is handled here.
		if(shiftedRequestCode != 0)
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
		else if(resultCode == RESULT_OK && requestCode == 128 && !accountState.isRsaIdpNative())
		{
			// A successful return for request 128, when RSA IdP native is off, retries the login
			// for the current credential type and keeps onResume from reloading the page.
			resumedFromActivity = true;
			refreshLoginInfo();
		}
		else if(requestCode == 144)
		{
			// Request 144 is the app-auth activity started by startLoginFlow: cancelling it closes
			// the login screen, success sends the consumer login request and opens home in the
			// same step.
			if(resultCode == RESULT_CANCELED)
			{
				finish();
			}
			else if(resultCode == RESULT_OK)
			{
				resumedFromActivity = true;
				String url = ServiceUris.getSsoLoginClientSessionUri(this).toString();
				WelrorelProtectionHelper.checkLoginProtection(this, AnalyticsIdentifiers.getIdentifiers(this), url, (RequestCallback callback, String value, boolean hasError) -> requestConsumerLogin(url, callback, value, hasError));
				Intent homeIntent = IntentFactory.createHomeIntent(this);
				startActivity(homeIntent);
			}
		}
	}

	/**
	 * On a header error nothing is sent; otherwise the response goes only to the callback supplied
	 * by checkLoginProtection.
	 */
	private static void requestConsumerLogin(String url, RequestCallback requestCallback, String value, boolean hasError)
	{
		if(!hasError)
		{
			WebRequestTask.getJson(url, ConsumerLoginResult.class, false, null, value, requestCallback);
		}
	}

	/**
	 * Requests the login information for the current credential type.
	 */
	private void refreshLoginInfo()
	{
		// Chooses the same request as the original login: ticket login with a stored key, the
		// onboarding login without one, and the username login for other credential types.
		if (accountState.isTicketPin())
		{
			if (sessionStore.hasTicketKey())
			{
				requestTicketLogin();
			}
			else
			{
				requestLoginData();
			}
		}
		else
		{
			requestStartupInfo();
		}
	}

	/**
	 * Initialize the fingerprint button handlers and requires layout's visibility.
	 */
	private void setupFingerprintButtons()
	{
		View layout = findViewById(R.id.mb_fingerprintBg);
		View fingerprintAt = (MaterialButton) findViewById(R.id.mb_fpManageButton);
		TextView fingerprintLabel = findViewById(R.id.mb_fpInfoButton);
		View fingerprintRq = (MaterialButton) findViewById(R.id.mb_fpRequestButton);

		layout.setVisibility(View.GONE);
		fingerprintRq.setVisibility(View.GONE);

		// Creating or confirming a passcode returns before any listener is wired, so both views
		// stay hidden in those modes.
		if(LoginMode.Create == getMode() || LoginMode.Reenter == getMode()) return;

		fingerprintRq.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A null cipher, like a null token later, clears the stored fingerprint login and
				// restarts the login flow, so the user falls back to the other credentials.
				final Cipher cipher = FingerprintCrypto.createCipher();

				if(cipher == null)
				{
					startFingerprintSetup();
					return;
				}

				FingerprintAuthenticationDialogFragment dialog = new FingerprintAuthenticationDialogFragment();
				dialog.setCallbackAndCipher(new FingerprintAuthenticationDialogFragment.AuthSuccessListener()
				{
					@Override
					public void onAuthenticated(Cipher cipher)
					{
						FingerprintCrypto.AuthParams authParams = new FingerprintCrypto.AuthParams();
						authParams.activity = LoginActivity.this;
						authParams.cipher = cipher;
						// AuthTask uses the authenticated cipher to produce the token; a token is
						// stored as the IdP credential and the fingerprint login starts behind the
						// loading view.
						new FingerprintCrypto.AuthTask(authParams, new FingerprintCrypto.FingerprintAuthCallback() {
							@Override
							public void onResult(FingerprintCrypto.FingerprintAuthResult result)
							{
								if (result.token == null)
								{
									startFingerprintSetup();
								}
								else
								{
									showLoadingView();
									credentialStore.setIdpCredential(result.token);
									fetchLoginWithToken();
								}
							}
						}).execute();
					}
				}, cipher);

				showDialogFragment(dialog);
			}
		});

		fingerprintAt.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				FingerprintAdDialogFragment adDialog = new FingerprintAdDialogFragment();
				showDialogFragment(adDialog);
			}
		});

		// Four cases: unavailable hides everything; a stored token shows the request button;
		// enrolled without a token shows the info layout with the enrolled label; otherwise the
		// layout shows with the label invisible, which still keeps its space.
		if (!FingerprintManager.getInstance().isAvailable(this, featureConfig, credentialStore))
		{
			layout.setVisibility(View.GONE);
			fingerprintRq.setVisibility(View.GONE);
		}
		else
		{
			if (sessionStore.hasIdpFingerprintToken())
			{
				layout.setVisibility(View.GONE);
				fingerprintRq.setVisibility(View.VISIBLE);

				// On a fresh launcher start the fingerprint prompt opens by itself.
				if(launchedFromLauncher)
				{
					fingerprintRq.callOnClick();
				}
			}
			else if(FingerprintManager.getInstance().isEnrolled)
			{
				layout.setVisibility(View.VISIBLE);
				fingerprintLabel.setText(R.string.tFingerprintIsEnrolled);
				fingerprintLabel.setVisibility(View.VISIBLE);
				fingerprintRq.setVisibility(View.GONE);
			}
			else
			{
				layout.setVisibility(View.VISIBLE);
				fingerprintLabel.setVisibility(View.INVISIBLE);
				fingerprintRq.setVisibility(View.GONE);
			}
		}
	}

	private void setSwitchChecked(boolean isChecked)
	{
		final Switch switchSaveUsername = findViewById(R.id.mb_setup_switch);
		switchSaveUsername.setChecked(isChecked);
	}

	private void setSwitchEnabled(boolean isEnabled)
	{
		final Switch switchSaveUsername = findViewById(R.id.mb_setup_switch);
		switchSaveUsername.setEnabled(isEnabled);
	}

	private final TextWatcher passcodeSwitchWatcher = new TextWatcher()
	{
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
			// ignored
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			// Disable and uncheck the "remember username" toggle while the username is empty
			final boolean isUsernameEmpty = isPasscodeEmpty();
			setSwitchEnabled(!isUsernameEmpty);
			if (isUsernameEmpty)
			{
				setSwitchChecked(false);
			}
		}

		@Override
		public void afterTextChanged(Editable s)
		{
			// ignored
		}
	};

	/**
	 * Receives the BffFeatureChecker result; enabled continues exactly as onCallback does without
	 * the flag, disabled shows the error screen built from the startup response.
	 */
	private void onFingerprintResult(ServiceResponse serviceResponse, boolean isEnabled)
	{
		if(isEnabled)
		{
			startLoginFlow();
			launchedFromLauncher = false;
			startInactivityTimer();
		}
		else
		{
			showLoginError(serviceResponse);
		}
	}

	private void checkBffFeatures(ServiceResponse serviceResponse)
	{
		BffFeatureChecker.check(this, (BffFeatures)bffProvider.get(), isEnabled -> onFingerprintResult(serviceResponse, isEnabled));
	}

	/**
	 * Initializes the login procedure by checking the requirement and device configuration then initializes the correct login mode.
	 */
	public void startLoginFlow()
	{
		// Only one device check runs: the access-block check when its feature flag is on,
		// otherwise the rooted-device check.
		if(navigationHelper.getFeatureFlagBundle() != null && navigationHelper.getFeatureFlagBundle().accessBlockFeatureEnabled)
		{
			if(!checkAccessBlock())
			{
				showErrorScreen("");
				return;
			}
		}
		else if(!checkRootedDevice())
		{
			showErrorScreen("");
			return;
		}

		if(accountState.isRsaIdpNative())
		{
			// With RSA IdP native on, granted phone-state and fine-location permissions run the
			// permission check now; otherwise they are requested and onRequestPermissionsResult
			// runs it later. Either way the flow continues below.
			if (app.navigation.PermissionHelper.isPermissionGranted(this, "android.permission.READ_PHONE_STATE")
				&& app.navigation.PermissionHelper.isPermissionGranted(this, "android.permission.ACCESS_FINE_LOCATION"))
			{
				((PermissionHelper) permissionHelperProvider.get()).runPermissionCheck(this);
			}
			else
			{
				app.navigation.PermissionHelper.requestPhoneAndLocationPermissions(this);
			}
		}

		// The first matching branch decides the layout: app-auth hands login to another activity
		// (request 144), ticket PIN goes to Enter or Setup, password or RSA builds the plain
		// setup, and anything else shows the error screen.
		if(featureConfig.getBoolean("AppAuthIsEnabled"))
		{
			// The session is fully cleared before the app-auth activity starts.
			clearSession(true);
			Intent intent = IntentFactory.createAppAuthLoginIntent(this);

			startActivityForResult(intent, 144);
		}
		else if (accountState.isTicketPin())
		{
			restoreModeFromResume();
		}
		else if (accountState.usesPasswordOrRsa())
		{
			showSetup();
		}
		else
		{
			showErrorScreen("");
		}
	}

	void clearFields()
	{
		TextView savePwd;
		final TextInputEditText txtUsername = findViewById(R.id.mb_setup_txtUsername);
		savePwd = (TextInputEditText) findViewById(R.id.mb_setup_txtPassword);
		MaterialButton submit = findViewById(R.id.mb_setup_submit);

		// UI feedback that the submission has performed
		submit.setEnabled(false);

		// Clearing the fields fires their watchers, which keep the submit button disabled and
		// restart the inactivity timer.
		savePwd.setText("");
		txtUsername.setText("");

		// Auto focus on username field
		txtUsername.requestFocus();
	}

	/**
	 * Clears the form and shows the login result.
	 */
	public void resetAndShowResult(ServiceResponse serviceResponse, LoginActivity context)
	{
		// Works on the context passed in, the activity that owns the setup fields.
		context.clearFields();
		context.showScreenResult(serviceResponse);
	}

	void showScreenResult(ServiceResponse serviceResponse)
	{
		// Requires a response with a non-null loginResult; its message is shown only when no
		// pending screen takes over.
		handleScreenLogin(serviceResponse, serviceResponse.loginResult.getMessage());
	}

	private TextView findTitleView()
	{
		return (TextView) findViewById(R.id.mb_create_label);
	}

	private void setTitleForMode(LoginMode currentMode)
	{
		final TextView titleTextView = findTitleView();

		// The title view exists only on the create layout, so other layouts skip it.
		if(titleTextView != null)
		{
			titleTextView.setText(getTitleResource(currentMode));
		}
	}

	/**
	 * Callback for the onboarding login from requestLoginData: success moves to passcode creation,
	 * failure clears the form and shows the result.
	 */
	private class ConsumerLoginCallback extends ContextCallback
	{
		ConsumerLoginCallback(LoginActivity context) { super(context); }

		@Override
		public void handleGetDataIsSuccessful(ServiceResponse data, Object source)
		{
			ConsumerLoginCallback.this.onSuccess(data, (LoginActivity)source);
		}

		@Override
		public void handleGetDataIsUnsuccessful(ServiceResponse data, Object source)
		{
			ConsumerLoginCallback.this.onFailure(data, (LoginActivity)source);
		}

		public void onSuccess(ServiceResponse data, LoginActivity context)
		{
			context.handleCreateSuccess(data);
		}

		public void onFailure(ServiceResponse data, LoginActivity context)
		{
			LoginActivity.this.resetAndShowResult(data, context);
		}
	}

	/**
	 * Callback for the fingerprint-token login; its success path matches LoginResultCallback.
	 */
	private class FingerprintLoginCallback extends ContextCallback
	{
		FingerprintLoginCallback(LoginActivity context) { super(context); }

		@Override
		public void handleGetDataIsSuccessful(ServiceResponse data, Object source)
		{
			FingerprintLoginCallback.this.onSuccess(data, (LoginActivity)source);
		}

		@Override
		public void handleGetDataIsUnsuccessful(ServiceResponse data, Object source)
		{
			FingerprintLoginCallback.this.onFailure(data, (LoginActivity)source);
		}

		public void onSuccess(ServiceResponse data, LoginActivity context)
		{
			context.handleLoginSuccess(data);
		}

		public void onFailure(ServiceResponse data, LoginActivity context)
		{
			String msg = data.loginResult.getMessage();

			// These three statuses replace the message with a fixed one and clear the stored
			// fingerprint login before the usual screen-or-dialog handling.
			if("MobileIdpFingerprintTokenNotFound".equals(data.loginResult.getStatus()) ||
				"MobileIdpFingerprintTokenRevoked".equals(data.loginResult.getStatus()) ||
				"InvalidToken".equals(data.loginResult.getStatus()))
			{
				msg = LoginActivity.this.getString(R.string.tFingerprintTokenNotFoundOrInvalid);
				FingerprintManager.getInstance().clearFingerprintLogin(LoginActivity.this, credentialStore);
			}

			LoginActivity.this.handleScreenLogin(data, msg);
		}
	}

	private void clearFirstEntry()
	{
		setFirstEntry(null);
	}

	private void clearConfirmEntry()
	{
		setConfirmEntry(null);
	}

	void handleCreateSuccess(ServiceResponse data)
	{
		// Stores the login result and the IdP token as authorization credential, dismisses the
		// loading dialog shown by submitLoading, and opens the Create layout so the user picks a
		// passcode.
		SessionStore.getInstance().setLoginResult(data.loginResult);
		dismissDialogFragment();

		credentialStore.setAuthorizationCredential(data.loginResult.idpToken);
		applyMode(LoginMode.Create);
	}

	/**
	 * Validates the passcode
	 */
	private void onPasscodeEntered(String passcode)
	{
		resetTimeout();

		// passcodeWatcher passes the whole field text on each change, so each branch stores the
		// full entry, updates the cards and acts only once the entry reaches four characters.
		if(LoginMode.Enter == getMode())
		{
			setFirstEntry(passcode);
			updateFirstCards();

			if(hasValidFirstEntry())
			{
				// The entry is cleared after the request starts; loginWithPasscode has already
				// copied it to the ticket credential.
				loginWithPasscode();
				clearFirstEntry();
			}
		}
		else if(LoginMode.Create == getMode())
		{
			setFirstEntry(passcode);
			updateFirstCards();

			if(hasValidFirstEntry())
			{
				// applyMode(Reenter) does not reset the entries, so firstEntry survives for the
				// comparison below.
				applyMode(LoginMode.Reenter);
			}
		}
		else if(LoginMode.Reenter == getMode())
		{
			setConfirmEntry(passcode);
			updateConfirmCards();

			if(hasValidConfirmEntry())
			{
				// Example: 1234 then 1243 shows the info text and returns to Create, which clears
				// both entries; 1234 twice requests the ticket key.
				if(isPasscodeMatching())
				{
					setShowInfo(false);
					startPasscodeCreation();
				}
				else
				{
					setShowInfo(true);
					applyMode(LoginMode.Create);
				}

				// Cleared in both cases so the next change to the passcode field starts a fresh
				// confirmation.
				clearConfirmEntry();
			}
		}
	}

	/**
	 * Stores the entered passcode and requests the login with the ticket key.
	 */
	private void loginWithPasscode()
	{
		// The passcode is stored as the ticket credential before requestTicketLogin builds its
		// request.
		credentialStore.setIdpTicketCredential(getFirstEntry());
		showLoadingView();
		requestTicketLogin();
	}

	private void updateFirstCards()
	{
		updateLengthCards(getFirstPasscodeLength());
	}

	private void updateConfirmCards()
	{
		updateLengthCards(getConfirmPasscodeLength());
	}

	/**
	 * Toggles visibility on the card widgets.
	 */
	private void updateLengthCards(PasscodeLength length)
	{
		// Example: with two characters, cards 1 and 2 are animated on and cards 3 and 4 off; a
		// null length turns all four off.
		setCardsVisible(getLengthsUpTo(length), true);
		setCardsVisible(getLengthsAbove(length), false);
	}

	private void setCardsVisible(List<PasscodeLength> lengths, Boolean isVisible)
	{
		if(lengths != null)
		{
			for (PasscodeLength length : lengths)
			{
				MaterialCardView view = findViewById(getLengthCardId(length));
				toolbarHelper.animateCardBackground(view, isVisible);
			}
		}
	}

	/**
	 * @return true if the length of the first passcode entry is valid
	 */
	private boolean hasValidFirstEntry()
	{
		return isValidPasscodeLength(getFirstEntry());
	}

	private boolean hasValidConfirmEntry()
	{
		return isValidPasscodeLength(getConfirmEntry());
	}

	/**
	 * Calls the service for a ticket key with the new passcode.
	 */
	private void startPasscodeCreation()
	{
		// The ticket URI includes the device UUID from sessionStore; the passcode travels with the
		// request and the response goes to IdpTokenCallback.
		String passcode = getFirstEntry();
		String ticketUrl = ServiceUris.getTicketUri(this, sessionStore.getDeviceUuid()).toString();
		IdpTokenCallback tokenCallback = new IdpTokenCallback(this);

		WelrorelProtectionHelper.checkWelrorelFlag(this, AnalyticsIdentifiers.getIdentifiers(this), (header, hasError) -> requestPasscodeSetup(ticketUrl, tokenCallback, passcode, header, hasError));
	}

	private void requestPasscodeSetup(String ticketUrl, IdpTokenCallback tokenCallback, String passcode, String header, boolean error)
	{
		if(error)
		{
			showErrorDialog(new ServiceResponse().setGenericError());
			return;
		}

		RequestCallback api = credentialStore.getCredential(ticketUrl);
		// Expects a byte array, which handleIdpToken stores as the ticket key.
		WebRequestTask.getWithPinAndToken(ticketUrl, byte[].class, true, tokenCallback, passcode, header, api);
	}

	/**
	 * Check entered passcode to confirmation.
	 */
	private boolean isPasscodeMatching()
	{
		// getFirstEntry and getConfirmEntry never return null, so no null check is needed before
		// equals.
		return getFirstEntry().equals(getConfirmEntry());
	}

	/**
	 * Requests the authorization tokens.
	 */
	private void fetchProfileAfterLogin()
	{
		// Shows the loading view, then requests the authorization tokens; AfterLoginCallback
		// stores the consumer credential and opens home.
		showLoadingView();
		String url = ServiceUris.getAuthorizationTokensBaseUri(this).toString();
		AfterLoginCallback afterLoginCallback = new AfterLoginCallback(this);

		WelrorelProtectionHelper.checkWelrorelFlag(this, AnalyticsIdentifiers.getIdentifiers(this), (header, hasError) -> requestAuthorizationTokens(url, afterLoginCallback, header, hasError));
	}

	private void requestAuthorizationTokens(String url, AfterLoginCallback afterLoginCallback, String value, boolean hasError)
	{
		if(hasError)
		{
			showErrorDialog(new ServiceResponse().setGenericError());
		}
		else
		{
			WebRequestTask.get(url, ValueHolder.class, true, afterLoginCallback, value, credentialStore.getCredential(url));
		}
	}

	/**
	 * Clears the fingerprint login and restarts the login flow.
	 */
	private void startFingerprintSetup()
	{
		// Reached when no cipher or token is available, or the fingerprint login reports an
		// unusable token through its status.
		FingerprintManager.getInstance().clearFingerprintLogin(this, credentialStore);
		startLoginFlow();
	}

	/**
	 * Calls utility method to get the current title resource (used to reset the title after an error has been displayed)
	 *
	 * @param currentMode
	 */
	private int getTitleResource(LoginActivity.LoginMode currentMode)
	{
		// Setup and Initializing have no case and fall back to the Enter passcode title.
		switch (currentMode)
		{
			case Reenter:
				return R.string.tReenterPasscode;
			case Create:
				return R.string.tCreatePasscode;
			case Enter:
				return R.string.tEnterPasscode;
		}

		return R.string.tEnterPasscode;
	}

	private boolean isValidPasscodeLength(String passcode)
	{
		// Exactly four characters are required; onPasscodeEntered updates the cards first, and
		// toPasscodeLength throws for five or more.
		final int PasscodeLength = 4;

		return (PasscodeLength == passcode.length());
	}

	private void onRememberClick(View view)
	{
		requestPasscodeFocus();
	}

	/**
	 * Apply the current mode settings to the activity layout elements.
	 */
	private void applyMode(LoginMode newMode)
	{
		// The mode is set first because the checks below and setupFingerprintButtons read it
		// through getMode.
		setMode(newMode);

		// Passcode creation restarts the timer; Setup and Enter start from a fully cleared
		// session.
		if(LoginMode.Create == getMode() || LoginMode.Reenter == getMode())
		{
			resetTimeout();
		}
		else if(LoginMode.Setup == getMode() || LoginMode.Enter == getMode())
		{
			clearSession(true);
		}

		// This Setup build is the ticket-PIN onboarding form: submit goes through
		// SubmitClickListener to requestLoginData and, on success, to Create.
		if(LoginMode.Setup == newMode)
		{
			setContentView(R.layout.mb_login_setup);
			styleSetupButtons();
			styleLoginLayout();
			final TextInputEditText txtUsername = findViewById(R.id.mb_setup_txtUsername);
			final TextInputEditText txtPassword = findViewById(R.id.mb_setup_txtPassword);

			ImageView logo = findViewById(R.id.mb_setup_logo);

			logo.setContentDescription(AccessibilityUtils.joinWithSpace(featureConfig.getSetting("LogoContentDescriptionAdjective"), featureConfig.getSetting("LogoContentDescriptionNoun")) );

			setupForgotLinks();
			setupNewUserButton();
			setupFingerprintButtons();
			MaterialButton submit = findViewById(R.id.mb_setup_submit);
			submit.setOnClickListener(new SubmitClickListener());
			txtPassword.setOnKeyListener(new SubmitKeyListener());
			txtUsername.addTextChangedListener(submitButtonWatcher);
			txtPassword.addTextChangedListener(submitButtonWatcher);
			setShowInfo(false);
			// clearFields runs after the watchers are attached, so the submit button starts
			// disabled.
			clearFields();
			addPasscodeWatchers(timeoutWatcher);
			setupExternalLinkButton();
			setupPreLoginButton();
			setupPreLoginInfoButton();
			loadLogo();
		}
		else if(LoginMode.Create == newMode || LoginMode.Reenter == newMode || LoginMode.Enter == newMode)
		{
			setContentView(R.layout.mb_login_create);
			styleSetupButtons();
			styleCreateLayout();
			hideLogoIfSmall();

			setupFingerprintButtons();

			getLogoView().setContentDescription(AccessibilityUtils.joinWithSpace(featureConfig.getSetting("LogoContentDescriptionAdjective"), featureConfig.getSetting("LogoContentDescriptionNoun")));

			setTitleForMode(newMode);

			// Reenter keeps the entries so firstEntry is still there for the confirmation.
			if(LoginMode.Enter == newMode || LoginMode.Create == newMode)
			{
				resetEntry();
			}

			// Clears the passcode field without triggering onPasscodeEntered and attaches
			// passcodeWatcher exactly once.
			resetPasscodeInput();

			final boolean requestedFocus = requestPasscodeFocus();

			// When requestPasscodeFocus fails, a PasscodeFocusRunnable is posted to run 100 ms
			// later.
			if(!requestedFocus)
			{
				final EditText passcodeView = findViewById(R.id.mb_passcodeEntry);
				Handler handler = new Handler();

				// Start the initial runnable task by posting through the handler
				PasscodeFocusRunnable pfr = new PasscodeFocusRunnable(this, passcodeView);
				handler.postDelayed(pfr, 100);
			}

			TextView info = findViewById(R.id.mb_create_info);
			info.setVisibility((showInfo) ? View.VISIBLE : View.GONE);

			MaterialButton cancel = findViewById(R.id.mb_create_cancel);
			// The change-passcode button is shown only when entering an existing passcode.
			cancel.setVisibility((LoginMode.Enter == newMode) ? View.VISIBLE : View.GONE);
			cancel.setOnClickListener(view -> openChangePasscode(view));
			LinearLayout remember = findViewById(R.id.mb_create_remember);
			remember.setOnClickListener(view -> onRememberClick(view));
			setupExternalLinkButton();
			setupPreLoginButton();
			setupPreLoginInfoButton();
			loadLogo();
		}

		// Runs for every mode; the header text arrives asynchronously.
		setupHeader();
	}

	private void hideLogoIfSmall()
	{
		if(!isTallScreen())
		{
			getLogoView().setVisibility(View.GONE);
		}
	}

	/**
	 * Target of the Kotlin header callback, so it returns Unit; null is returned, and a missing
	 * view or data leaves the header unchanged.
	 */
	private static Unit updateScreenHeader(ScreenHeaderView view, HeaderText data)
	{
		if (view != null && data != null)
		{
			view.setResources(data.getPrimaryResource(), data.getSecondaryResource());
		}
		return null;
	}

	private boolean isTallScreen()
	{
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// A display height of 320 pixels or less counts as short: 320 hides the logo, 321 keeps
		// it.
		return !(metrics.heightPixels <= 320);
	}

	/**
	 * Opens the screen for changing the passcode.
	 */
	private void openChangePasscode(View view)
	{
		showDialogFragment(new ChangePasscodeDialogFragment());
	}

	/**
	 * Opens the new user screen
	 */
	private void openNewUser(View view)
	{
		Intent intent = IntentFactory.createScreenIntent(view.getContext(), new Screen(), NewUserActivity.class);
		startActivity(intent);
	}

	/**
	 * Opens the forgot-username screen
	 */
	private void openForgotUsername(ForgotUsernamePasswordBundle bundle, View view)
	{
		// Opens the portal URL through a view intent built by IntentFactory.
		startActivity(IntentFactory.createViewIntent(Uri.parse(bundle.forgotUsernamePortalUrl)));
	}

	/**
	 * Opens the forgot-password screen
	 */
	private void openForgotPassword(ForgotUsernamePasswordBundle bundle, View view)
	{
		startActivity(IntentFactory.createViewIntent(Uri.parse(bundle.forgotPasswordPortalUrl)));
	}

	/**
	 * Starts the retrieval of login information.
	 */
	private class SubmitClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			submitForm();
		}
	}

	/**
	 * Capture enter key for form submission.
	 */
	private class SubmitKeyListener implements View.OnKeyListener
	{
		@Override
		public boolean onKey(View view, int keyCode, KeyEvent keyEvent)
		{
			// If the "enter" key is released and the
			// submit button is enabled
			if (isSubmitEnabled() && keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP)
			{
				submitForm();
			}

			return false;
		}
	}

	/**
	 * Validate credential entry
	 */
	private boolean isSubmitEnabled()
	{
		// Both the username and the password field must contain text.
		return !isPasscodeEmpty() && !isConfirmEmpty();
	}

	/**
	 * Checks whether the username field is empty
	 */
	private boolean isPasscodeEmpty()
	{
		TextInputEditText txtPasscodeEntry = findViewById(R.id.mb_setup_txtUsername);

		// Reads the username field; passcodeSwitchWatcher and isSubmitEnabled depend on it.
		return TextUtils.isEmpty(txtPasscodeEntry.getText());
	}

	/**
	 * Checks whether the password field is empty
	 */
	private boolean isConfirmEmpty()
	{
		TextInputEditText txtConfirm = findViewById(R.id.mb_setup_txtPassword);

		return TextUtils.isEmpty(txtConfirm.getText());
	}

	/**
	 * Collapses the login form and calls the login web service.
	 */
	private void submitForm()
	{
		// submitLoading reads the fields before clearFields empties them, so this order matters.
		submitLoading();
		clearFields();
		resetTimeout();
	}

	/**
	 * Calls web service with stored credentials
	 */
	private void submitLoading()
	{
		saveCredentials();

		// A dialog is used rather than showLoadingView, so the setup layout stays underneath;
		// handleCreateSuccess dismisses it.
		LoadingDialogFragment fragment = LoadingDialogFragment.newInstance(getString(R.string.tLogInWait));

		showDialogFragment(fragment);
		requestLoginData();
	}

	/**
	 * Update the state of the submit button.
	 */
	private void updateSubmitButton()
	{
		boolean isEnabled = isSubmitEnabled();
		findViewById(R.id.mb_setup_submit).setEnabled(isEnabled);
	}

	/**
	 * Attached to both setup fields so the submit button follows every edit.
	 */
	private final TextWatcher submitButtonWatcher = new TextWatcher()
	{
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
			// ignored
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			updateSubmitButton();
		}

		@Override
		public void afterTextChanged(Editable s)
		{
			// ignored
		}
	};

	/**
	 * Added by addPasscodeWatchers to the username and password fields; each text change restarts
	 * the inactivity timer.
	 */
	private final TextWatcher timeoutWatcher = new TextWatcher()
	{
		@Override
		public void beforeTextChanged(CharSequence information, int i, int i1, int i2)
		{

		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
		{
			resetTimeout();
		}

		@Override
		public void afterTextChanged(Editable editable)
		{

		}
	};

	/**
	 * Attached only to mb_passcodeEntry by resetPasscodeInput; every change sends the full text to
	 * onPasscodeEntered.
	 */
	private final TextWatcher passcodeWatcher = new TextWatcher()
	{
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
			// ignored
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			onPasscodeEntered(s.toString());
		}

		@Override
		public void afterTextChanged(Editable s)
		{
			// ignored
		}
	};

	/**
	 * Attaches the same watcher to the username and password fields, not to the passcode entry.
	 */
	private void addPasscodeWatchers(final TextWatcher watcher)
	{
		TextInputEditText username = findViewById(R.id.mb_setup_txtUsername);
		TextInputEditText password = findViewById(R.id.mb_setup_txtPassword);

		username.addTextChangedListener(watcher);
		password.addTextChangedListener(watcher);
	}

	/**
	 * Stores the entered username and password.
	 */
	private void saveCredentials()
	{
		String passcodeValue = ((TextInputEditText) findViewById(R.id.mb_setup_txtUsername)).getText().toString();
		String confirmValue = ((TextInputEditText) findViewById(R.id.mb_setup_txtPassword)).getText().toString();

		// Username and password are stored together; the setup fields must be on screen when this
		// runs.
		credentialStore.setIdpUserCredentials(passcodeValue, confirmValue);
	}

	/**
	 * Handle the login response and take the next step.
	 */
	void handleLoginSuccess(ServiceResponse data)
	{
		// Requires loginResult; the token is stored and the profile request starts before any
		// fingerprint token work.
		ConsumerLoginResult loginResult = data.loginResult;
		final String idpToken = loginResult.idpToken;

		storeLoginResult(idpToken, loginResult);

		// A fingerprint token in the result is processed by TokenFetchTask on the thread pool, and
		// its callback is run by runTokenCallback.
		if(data.loginResult.idpFingerprintToken != null)
		{
			FingerprintCrypto.TokenFetchParams params = new FingerprintCrypto.TokenFetchParams();
			params.activity = this;
			params.token = data.loginResult.idpFingerprintToken;
			new FingerprintCrypto.TokenFetchTask(params, token -> runTokenCallback(token)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	private static void runTokenCallback(FingerprintCrypto.TokenFetchCallback callback)
	{
		callback.run();
	}

	/**
	 * Store the login result
	 */
	private void storeLoginResult(String idpToken, ConsumerLoginResult loginResult)
	{
		SessionStore.getInstance().setLoginResult(loginResult);
		credentialStore.setAuthorizationCredential(idpToken);
		fetchProfileAfterLogin();
	}

	private PasscodeLength getFirstPasscodeLength()
	{
		return toPasscodeLength(getFirstEntry());
	}

	private PasscodeLength getConfirmPasscodeLength()
	{
		return toPasscodeLength(getConfirmEntry());
	}

	private PasscodeLength toPasscodeLength(String entry)
	{
		// Empty or null entries give null, which the card methods treat as no cards; lengths 1 to
		// 4 map to their values and anything longer throws IllegalArgumentException.
		PasscodeLength length = (TextUtils.isEmpty(entry)) ? null : null;

		if(!TextUtils.isEmpty(entry))
		{
			switch(entry.length())
			{
				case 1:
					length = PasscodeLength.One;
					break;
				case 2:
					length = PasscodeLength.Two;
					break;
				case 3:
					length = PasscodeLength.Three;
					break;
				case 4:
					length = PasscodeLength.Four;
					break;
				default:
					throw new IllegalArgumentException();
			}
		}
		return length;
	}

	private int getLengthCardId(PasscodeLength length)
	{
		int idx;
		// length must be non-null; the lists built by getLengthsUpTo and getLengthsAbove never
		// contain null.
		switch(length)
		{
			case One:
				idx = R.id.mb_create_card1;
				break;
			case Two:
				idx = R.id.mb_create_card2;
				break;
			case Three:
				idx = R.id.mb_create_card3;
				break;
			case Four:
				idx = R.id.mb_create_card4;
				break;
			default:
				throw new IllegalArgumentException();
		}
		return idx;
	}

	private LoginMode getMode()
	{
		return currentMode;
	}

	private void setMode(LoginMode mode)
	{
		this.currentMode = mode;
	}

	private void setShowInfo(boolean show)
	{
		showInfo = show;
	}

	private String getFirstEntry()
	{
		// Lazily replaces null with an empty string, so after clearFirstEntry the next read
		// returns an empty entry.
		if(firstEntry == null)
		{
			setFirstEntry("");
		}
		return firstEntry;
	}

	private void setFirstEntry(String entry)
	{
		firstEntry = entry;
	}

	private String getConfirmEntry()
	{
		if(confirmEntry == null)
		{
			setConfirmEntry("");
		}

		return confirmEntry;
	}

	private void setConfirmEntry(String entry)
	{
		confirmEntry = entry;
	}

	void handleIdpToken(ServiceResponse data)
	{
		// The byte array from the passcode creation request is stored as the ticket key, which
		// isRememberEnabled later checks through hasTicketKey.
		byte[] token = (byte[]) data.data;
		sessionStore.setTicketKey(token);
		fetchProfileAfterLogin();
	}

	void showErrorDialog(ServiceResponse data)
	{
		// Requires a response with a loginResult, which supplies both the message and the status.
		showLoginInfoDialog(data, data.loginResult.getMessage());
	}

	private void showLoginInfoDialog(ServiceResponse data, String msg)
	{
		// Skipped while the activity is finishing so no dialog is attached to it.
		if(isFinishing())
		{
			return;
		}

		LoginInfoDialogFragment fragment = new LoginInfoDialogFragment();
		fragment.setMessageAndStatus(msg, data.loginResult.getStatus());

		showDialogFragment(fragment);
	}

	private void handleScreenLogin(ServiceResponse data, String msg)
	{
		if(isFinishing())
		{
			return;
		}

		// The auth info is stored first; SecurityStore then reports any pending screen, which
		// opens with its own request code and returns through onActivityResult.
		SecurityStore.getInstance().setAuthInfo(data.loginResult.authInfoBundle);
		Screen screen = SecurityStore.getInstance().getPendingScreen();

		if(screen != null)
		{
			dismissDialogFragment();

			Intent intent;

			// An RsaChallengeOptions screen opens the dedicated activity and marks it as part of
			// login with the string true.
			if("RsaChallengeOptions".equals(screen.content))
			{
				intent = IntentFactory.createScreenIntent(this, screen, RsaChallengeOptionsActivity.class);
				intent.putExtra("extras:transactionMonitoringIsLogin", String.valueOf(true));
			}
			else 
			{
				intent = IntentFactory.createScreenIntent(this, screen, ScreenActivity.class);
			}

			startActivityForResult(intent, SecurityStore.getInstance().getRequestCode());
		}
		else
		{
			// Without a pending screen, the message is shown in a dialog together with the
			// response status.
			showLoginInfoDialog(data, msg);
		}
	}

	/**
	 * Show loading progress
	 */
	private void showLoadingView()
	{
		// Inflated without a parent and set through the View overload of setContentView, so the
		// form's views are gone afterwards.
		final View loadingView = getLayoutInflater().inflate(R.layout.mb_loading, null);
		String title  = ActionTypeMapper.formatMessage(this, PendingAction.LoggingIn);
		TextView header = loadingView.findViewById(R.id.tvHeader);
		header.setText(title);

		setContentView(loadingView);

		ProgressBar spinner = loadingView.findViewById(R.id.progress_indeterminate);
		ProgressBar progress = loadingView.findViewById(R.id.progress_determinate);

		// LoggingIn decides the style: a spinner unless ActionTypeMapper treats it as a receipt
		// submission, in which case a determinate bar shows.
		if(!ActionTypeMapper.isReceiptSubmission(PendingAction.LoggingIn))
		{
			progress.setVisibility(View.GONE);
			spinner.setVisibility(View.VISIBLE);
		}
		else
		{
			progress.setVisibility(View.VISIBLE);
			spinner.setVisibility(View.GONE);
		}
	}

	private boolean requestPasscodeFocus()
	{
		EditText passcodeEntry = findViewById(R.id.mb_passcodeEntry);
		InputMethodManager keyBoard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// True only if the field took focus, the input method is active on it and showSoftInput
		// succeeded; applyMode retries later on false.
		return passcodeEntry.requestFocus() && keyBoard.isActive(passcodeEntry) ?
			keyBoard.showSoftInput(passcodeEntry, InputMethodManager.SHOW_IMPLICIT) : false;
	}

	private void resetPasscodeInput()
	{
		EditText passcodeEntry = findViewById(R.id.mb_passcodeEntry);
		// Removing the watcher before clearing keeps the empty text from reaching
		// onPasscodeEntered, and re-adding it afterwards avoids attaching it twice.
		passcodeEntry.removeTextChangedListener(passcodeWatcher);
		passcodeEntry.setText("");
		passcodeEntry.addTextChangedListener(passcodeWatcher);
	}

	private void resetEntry()
	{
		clearFirstEntry();
		clearConfirmEntry();
	}

	/**
	 * Calls the service to validate the entered credentials.
	 */
	private void requestLoginData()
	{
		// Same username URI as requestStartupInfo, but ConsumerLoginCallback sends success to
		// passcode creation instead of the home screen.
		final String loginResultCallbackUrl = ServiceUris.getLoginResultByUsernameUri(this).toString();

		WelrorelProtectionHelper.checkWelrorelFlag(this, AnalyticsIdentifiers.getIdentifiers(this), (header, hasError) -> requestOnboarding(loginResultCallbackUrl, header, hasError));
	}

	private void requestOnboarding(String url, String value, boolean hasError)
	{
		if(hasError)
		{
			// A header error clears the form and goes through showScreenResult with the generic
			// error.
			resetAndShowResult(new ServiceResponse().setGenericError(), this);
		}
		else
		{
			WebRequestTask.get(url, ConsumerLoginResult.class, true, new ConsumerLoginCallback(this), value, credentialStore.getCredential(url));
		}
	}

	/**
	 * Load the startup information.
	 */
	private void loadLoginPage()
	{
		// An empty view covers the screen while the startup bundle loads; color preview mode
		// changes the URI requested.
		setContentView(new View(this));
		Uri startupUri = ServiceUris.getPreviewColorsUri(this, sessionStore.isColorPreviewModeEnabled());

		WelrorelProtectionHelper.checkWelrorelFlag(this, AnalyticsIdentifiers.getIdentifiers(this), (header, hasError) -> loadStartupBundle(startupUri, header, hasError));
	}

	private void loadStartupBundle(Uri startupUri, String value, boolean hasError)
	{
		if(hasError)
		{
			showErrorScreen(getString(R.string.tAuthenticationInitializationFailed));
		}
		else
		{
			// This activity is the ResultCallback, so the bundle arrives in onCallback.
			WebRequestTask.getWithPin(startupUri.toString(), StartupBundle.class, false, this, value);
		}
	}

	/**
	 * Retrieve properties from our startup payload and store them.
	 */
	private void storeStartup(StartupBundle data)
	{
		sessionStore.setStartupBundle(data);

		// The event logger is cleared here only when app-auth is off.
		if(!featureConfig.getBoolean("AppAuthIsEnabled"))
		{
			eventLogger.clearState();
		}
	}

	/**
	 * Callback for the passcode ticket request: success stores the key and fetches the profile,
	 * failure shows the error dialog.
	 */
	private class IdpTokenCallback extends ContextCallback
	{
		IdpTokenCallback(LoginActivity context) { super(context); }

		@Override
		public void handleGetDataIsSuccessful(ServiceResponse data, Object source)
		{
			this.onSuccess(data, (LoginActivity)source);
		}

		@Override
		public void handleGetDataIsUnsuccessful(ServiceResponse data, Object source)
		{
			this.onFailure(data, (LoginActivity)source);
		}

		public void onSuccess(ServiceResponse data, LoginActivity context)
		{
			context.handleIdpToken(data);
		}

		public void onFailure(ServiceResponse data, LoginActivity context)
		{
			context.showErrorDialog(data);
		}
	}

	/**
	 * Callback for the authorization-token request that ends a successful login.
	 */
	private class AfterLoginCallback extends ContextCallback
	{
		AfterLoginCallback(LoginActivity context) { super(context); }

		@Override
		public void handleGetDataIsSuccessful(ServiceResponse data, Object source)
		{
			AfterLoginCallback.this.onSuccess(data, (LoginActivity)source);
		}

		@Override
		public void handleGetDataIsUnsuccessful(ServiceResponse data, Object source)
		{
			AfterLoginCallback.this.onFailure(data, (LoginActivity)source);
		}

		public void onSuccess(ServiceResponse data, LoginActivity context)
		{
			// The ValueHolder value becomes the consumer credential, the session UUID is renewed
			// and home opens.
			ValueHolder holder = (ValueHolder) data.data;
			credentialStore.setConsumerCredential(holder.getValue());
			sessionStore.resetSessionUuid();

			Intent homeIntent = IntentFactory.createHomeIntent(context);

			context.startActivity(homeIntent);

		}

		public void onFailure(ServiceResponse data, LoginActivity context)
		{
			try
			{
				// Exceptions from showing the dialog are printed and not rethrown.
				context.showErrorDialog(data);
			}
			catch(Exception exception)
			{
				exception.printStackTrace();
			}
		}
	}

	private void clearSession(boolean isClearingEvents)
	{
		// Always clears the ConfigLocator, HSA cookies, PostLoginBundle and startup-screen
		// settings; with isClearingEvents it also drops cached credentials, the post-login token,
		// the home redirect, the highlights flag, event state and the SessionStore singleton.
		ConfigLocator.getInstance(this).clear();

		if(isClearingEvents)
		{
			credentialStore.clearCache();
			sessionStore.clearPostLoginAccessToken();
			sessionStore.clearRedirectLinkFromHomeScreen();
			sessionStore.setHighlightsFetched(false);

			eventLogger.clearState();
			SessionStore.reset();
		}

		HsaInvestmentsFragment.flushCookies();

		PostLoginBundle.reset();

		((StartupScreenHandler)sessionClearerProvider.get()).clearSettings();
	}

	private void startTimer()
	{
		if (inactivityTimer != null)
		{
			inactivityTimer.start();
		}
	}

	private void cancelTimer()
	{
		if (inactivityTimer != null)
		{
			inactivityTimer.cancel();
		}
	}

	private void resetTimeout()
	{
		// Cancel then start restarts the countdown at the full duration; before the timer exists
		// both calls do nothing.
		cancelTimer();
		startTimer();
	}

	private List<PasscodeLength> getLengthsUpTo(PasscodeLength length)
	{
		List<PasscodeLength> lengths = new ArrayList<>();

		if(length != null)
		{
			// Walks the values in ordinal order and stops after the given length; null gives an
			// empty list.
			for (PasscodeLength next : PasscodeLength.values())
			{
				if (next.ordinal() > length.ordinal())
				{
					break;
				}

				lengths.add(next);
			}
		}

		return lengths;
	}

	private List<PasscodeLength> getLengthsAbove(PasscodeLength length)
	{
		List<PasscodeLength> lengths = new ArrayList<>();

		for(PasscodeLength next: PasscodeLength.values())
		{
			// A null length returns all four values.
			if(length == null || next.ordinal() > length.ordinal())
			{
				lengths.add(next);
			}
		}

		return lengths;
	}
}
