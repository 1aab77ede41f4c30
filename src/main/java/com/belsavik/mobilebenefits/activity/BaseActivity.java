/*
 * Shared behavior for the activities that extend this class. It opens screens and links through
 * IntentFactory, shows dialogs and toasts, logs out, configures the toolbar and handles up
 * navigation. The openScreen methods all go through startScreen with request code 124, and every
 * extra is passed as a string. Dialogs share the fragment tag Dialog, so showing one first removes
 * the previous one. onCreate locks orientation from resource flags and blocks screenshots unless a
 * feature flag allows them. The lifecycle overrides log each step with the task id.
 */
package com.belsavik.mobilebenefits.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.belsavik.core.webservice.datacontract.consumer.Link;
import com.belsavik.core.webservice.datacontract.productinstance.ExternalLinkBundle;
import com.belsavik.mobilebenefits.MobileBenefits;
import com.belsavik.mobilebenefits.dialog.InfoDialogFragment;
import com.belsavik.mobilebenefits.dialog.YesNoDialogFragment;
import com.belsavik.mobilebenefits.fragment.HsaInvestmentsFragment;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ConsumerLoginResult;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Form;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItem;
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceHelper;
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceQuery;

import app.auth.AuthStateManager;
import app.auth3.SettingsManager;
import app.auth3.StartupBundleHolder;
import app.auth3.ThemeColorizer;
import app.auth3.TokenManager;
import app.auth.AppAuthConfigurationManager;
import app.core.DrawableIds;
import app.core.LayoutIds;
import app.core.ResourceIds;
import app.core.ResourceIds2;
import app.core.ScreenName;
import javax.inject.Provider;
import app.logging.Logger;
import app.navigation.AnalyticsManager;
import app.navigation.ConfigLocator;
import app.navigation.IntentFactory;
import app.navigation.ScreenRouter;
import app.postlogin.PostLoginBundle;
import app.postlogin.StartupBundleListener;
import app.timeout.LogoutHelper;

import java.util.HashMap;
import java.util.Set;

public abstract class BaseActivity extends HiltActivityBase {

	protected StartupBundleHolder navigationHelper;

	/**
	 * Passed to HsaInvestmentsFragment.InvestmentLogout when an investments activity is left
	 * through up navigation.
	 */
	public TokenManager appSettings;

	protected ThemeColorizer toolbarHelper;
	protected Provider logoutHandlerProvider;
	protected AuthStateManager eventLogger;
	protected SettingsManager featureFlags;

	protected AppAuthConfigurationManager loginHelper;

	/**
	 * Up navigation asks an implementing activity canGoBack first and calls goBack instead of
	 * finishing when it returns true.
	 */
	public interface BackNavigable {
		boolean canGoBack();

		void goBack();
	}

	/**
	 * Every openScreen path lands here and uses request code 124, the same code openLinkScreen
	 * uses.
	 */
	private void launchScreen(Uri screenUri, String screenTitle, ScreenName screenName, Form previousScreenAsForm, HashMap extras, String source) {
		startScreen(screenUri, screenTitle, screenName, previousScreenAsForm, extras, 124, source);
	}

	private void openUrlAndDismiss(String url, DialogInterface dialog, int i) {
		dialog.dismiss();
		startActivity(IntentFactory.createViewIntent(Uri.parse(url)));
	}

	/**
	 * Ends the analytics session before starting the login screen. A null or empty message skips
	 * the toast.
	 */
	public static void logoutAndOpenLogin(Context context, String message, final AnalyticsManager analytics) {
		analytics.endSession();
		context.startActivity(IntentFactory.createLoginIntent(context, true));
		if (!TextUtils.isEmpty(message)) {
			Toast.makeText(context, message, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * The toast shows at once. Logout and the login screen wait until PostLoginBundle delivers a
	 * bundle, because logout takes its config.
	 */
	public static void startAfterLogin(Context context, String message, AnalyticsManager analytics, AppAuthConfigurationManager config, AuthStateManager authState, SettingsManager settings, TokenManager tokens) {
		if (!TextUtils.isEmpty(message)) {
			Toast.makeText(context, message, Toast.LENGTH_LONG).show();
		}
		PostLoginBundle.loadBundle(context, new StartupBundleListener() {
			@Override
			public void onPostLoginStartupBundleReady(PostLoginBundle postLoginBundle) {
				LogoutHelper.INSTANCE.logout(context, analytics, postLoginBundle.getConfig(), config, authState, settings, tokens);
				Intent loginIntent = IntentFactory.createLoginIntent(context, true);
				context.startActivity(loginIntent);
			}
		});
	}

	/**
	 * Removes whatever fragment holds the shared Dialog tag. A failed commit, such as one after
	 * state has been saved, is printed and ignored.
	 */
	public void dismissDialogFragment() {
		Fragment prev = getSupportFragmentManager().findFragmentByTag("Dialog");
		if (prev != null) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction().remove(prev);
			try {
				ft.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void openScreen(Uri screenUri, String screenTitle, ScreenName screenName) {
		openScreenWithExtras(screenUri, screenTitle, screenName, null);
	}

	/**
	 * The screen name also travels as the extras:viewType string, so screenName must not be null
	 * here.
	 */
	public void openScreenWithForm(Uri screenUri, String screenTitle, ScreenName screenName, Form previousScreenAsForm) {
		HashMap extras = new HashMap();
		extras.put("extras:viewType", screenName.name());
		launchScreen(screenUri, screenTitle, screenName, previousScreenAsForm, extras, null);
	}

	/**
	 * Same as the method below, with SMS monitoring turned off.
	 */
	public void openScreenWithMonitoring(Uri screenUri, String screenTitle, ScreenName screenName, Form previousScreenAsForm, String transactionMonitoringUrl, boolean shouldMonitorLogin, boolean needLogout, String source2) {
		openScreenWithTransactionMonitoring(screenUri, screenTitle, screenName, previousScreenAsForm, transactionMonitoringUrl, false, shouldMonitorLogin, needLogout, source2);
	}

	public void openScreenWithTransactionMonitoring(Uri screenUri, String screenTitle, ScreenName screenName, Form previousScreenAsForm, String transactionMonitoringUrl, boolean shouldMonitorSms, boolean shouldMonitorLogin, boolean needLogout, String source2) {
		// Booleans are stored as strings because startScreen casts each extra value to String.
		HashMap extras = new HashMap();
		extras.put("extras:transactionMonitoringUrl", transactionMonitoringUrl);
		extras.put("extras:transactionMonitoringNeedLogout", String.valueOf(needLogout));
		extras.put("extras:transactionMonitoringIsLogin", String.valueOf(shouldMonitorLogin));
		extras.put("extras:transactionMonitoringIsSms", String.valueOf(shouldMonitorSms));
		launchScreen(screenUri, screenTitle, screenName, previousScreenAsForm, extras, source2);
	}

	/**
	 * Builds the intent with the activity ScreenRouter picks for the screen, then copies the
	 * extras; a non-String value would fail the cast. Profile and PostLoginResources use setFlags,
	 * which replaces any flags the factory set, with single-top so an existing top instance is
	 * reused.
	 */
	void startScreen(Uri screenUri, String screenTitle, ScreenName screenName, Form previousScreenAsForm, HashMap extras, int requestCode, String source2) {
		Intent intent2 = IntentFactory.createIntent(this, screenUri, screenTitle, ScreenRouter.activityFor(screenName), previousScreenAsForm, source2);
		if (extras != null) {
			Set<String> keys = extras.keySet();
			for (String key : keys) {
				intent2.putExtra(key, (String) extras.get(key));
			}
		}

		if (screenName == ScreenName.Profile || screenName == ScreenName.PostLoginResources) {
			intent2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		}
		startActivityForResult(intent2, requestCode);
	}

	public void openScreenWithExtras(Uri screenUri, String screenTitle, ScreenName screenName, HashMap extras) {
		launchScreen(screenUri, screenTitle, screenName, null, extras, null);
	}

	void openLinkScreen(Link screenLink) {
		startActivityForResult(IntentFactory.createLinkIntent(this, screenLink, ScreenActivity.class), 124);
	}

	public void openListItem(ListItem item) {
		// Maps the item's content string to a screen name, as openScreenFromResource does with its
		// name argument.
		ScreenName screenName = ScreenRouter.screenForMessageKey(item.content);
		openScreen(item.getUri(), item.screenTitle, screenName);
	}

	public void openScreenFromResource(String screenResourceUri, String screenTitle, String screenName) {
		openScreen(ResourceHelper.parseUri(screenResourceUri), screenTitle, ScreenRouter.screenForMessageKey(screenName));
	}

	MobileBenefits getMobileBenefits() {
		return (MobileBenefits) getApplication();
	}

	/**
	 * True only when the expenseAccountType query parameter is exactly Medical; a missing
	 * parameter gives false.
	 */
	public boolean isMedicalExpenseUri(String uri) {
		Uri uri2 = Uri.parse(uri);
		return "Medical".equals(uri2.getQueryParameter("expenseAccountType"));
	}

	void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (imm != null) {
			// When nothing is focused, a new unattached view is used so the call still has a view
			// to ask for a window token.
			View v = getCurrentFocus();
			if (v == null)
				v = new View(this);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	void hideToolbar() {
		((Toolbar) findViewById(ResourceIds.toolbar)).setVisibility(View.GONE);
	}

	void logoutWithoutMessage() {
		logoutWithMessage(null);
	}

	public void logoutWithMessage(String message) {
		logoutAndOpenLogin(this, message, (AnalyticsManager) logoutHandlerProvider.get());
	}

	public void openUri(Uri uri, String title) {
		startActivity(IntentFactory.createBankAccountsIntent(this, uri, title));
	}

	public void openLoginAndClearSession() {
		startActivity(IntentFactory.createLoginIntent(this, true));
		ConfigLocator.getInstance(this).clear();
	}

	public void openDeepLink(Uri uri) {
		startActivity(IntentFactory.createViewIntent(uri));
	}

	public void openUriWithTitle(Uri uri, String title) {
		startActivity(IntentFactory.createIntent(this, uri, title, ScreenActivity.class, null, null));
	}

	public void setToolbarTitle(String title) {
		setupToolbar(title, false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.d("ActivityLifecycle", this, "onCreate TaskId: " + getTaskId());
		// detailLayout is checked first, so it wins when both flags are true. With neither flag
		// set, the orientation stays unchanged.
		if (getResources().getBoolean(LayoutIds.detailLayout)) {
			setRequestedOrientation(1);
		} else if (getResources().getBoolean(LayoutIds.mainLayout)) {
			setRequestedOrientation(0);
		}
		// Sets FLAG_SECURE, which stops screenshots and display on non-secure outputs, unless
		// AllowScreenshots is on. featureFlags is read here, so it must already be set.
		if (!featureFlags.getBoolean("AllowScreenshots")) {
			getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE, android.view.WindowManager.LayoutParams.FLAG_SECURE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.d("ActivityLifecycle", this, "onDestroy TaskId: " + getTaskId());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Logger.d("ActivityLifecycle", this, "onNewIntent TaskId: " + getTaskId());
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only one item id is handled, but true is returned for every item. Without a declared
		// parent, a screen marked to log out on back logs out. A BackNavigable goes back if it
		// can; otherwise the activity finishes, after an investment logout for
		// HsaInvestmentsActivity. With a parent, the task is rebuilt or navigated up as NavUtils
		// advises.
		if (item.getItemId() == 16908332) {
			Intent parentIntent = NavUtils.getParentActivityIntent(this);
			if (parentIntent == null) {
				boolean isScreenActivity = this instanceof ScreenActivity;
				if (isScreenActivity && ResourceQuery.getShouldScreenLogoutOnBackPressed(((ScreenActivity) this).getScreen())) {
					logoutWithoutMessage();
				} else if (this instanceof BackNavigable) {
					BackNavigable backNavigable = (BackNavigable) this;
					if (backNavigable.canGoBack()) {
						backNavigable.goBack();
					} else {
						if (this instanceof HsaInvestmentsActivity) {
							HsaInvestmentsFragment.InvestmentLogout(this, appSettings);
						}
						finish();
					}
				} else {
					finish();
				}
			} else if (NavUtils.shouldUpRecreateTask(this, parentIntent)) {
				TaskStackBuilder.create(this).addNextIntent(parentIntent).startActivities();
			} else {
				NavUtils.navigateUpTo(this, parentIntent);
			}
		}
		return true;
	}

	@Override
	protected void onPause() {
		Logger.d("ActivityLifecycle", this, "onPause TaskId: " + getTaskId());
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Logger.d("ActivityLifecycle", this, "onRestoreInstanceState TaskId: " + getTaskId());
		// Drops the android:savedDialogs bundle from the state after super's restore has run.
		if (savedInstanceState.getBundle("android:savedDialogs") != null) {
			savedInstanceState.remove("android:savedDialogs");
		}
	}

	@Override
	protected void onResume() {
		Logger.d("ActivityLifecycle", this, "onResume TaskId: " + getTaskId());
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Logger.d("ActivityLifecycle", this, "onSaveInstanceState TaskId: " + getTaskId());
	}

	@Override
	protected void onStart() {
		super.onStart();
		Logger.d("ActivityLifecycle", this, "onStart TaskId: " + getTaskId());
	}

	@Override
	protected void onStop() {
		super.onStop();
		Logger.d("ActivityLifecycle", this, "onStop TaskId: " + getTaskId());
	}

	void setupToolbar(String title, boolean isSystemToolbarHomeAsUpEnabled) {
		configureToolbar(title, isSystemToolbarHomeAsUpEnabled, false);
	}

	/**
	 * A null title keeps the current one. The custom up icon is set before setSupportActionBar,
	 * and home-as-up is always enabled. When the icon should be gone, it is cleared after that
	 * enabling call.
	 */
	void configureToolbar(String title, boolean isSystemToolbarHomeAsUpEnabled, boolean isSystemToolbarHomeAsUpGone) {
		Toolbar toolbar = findViewById(ResourceIds.toolbar);
		if (title != null) {
			toolbar.setTitle((CharSequence) title);
		}
		if (isSystemToolbarHomeAsUpEnabled) {
			toolbar.setNavigationIcon(DrawableIds.ic_navigate_up);
			toolbar.setNavigationContentDescription(ResourceIds2.navigate_up_description);
		}
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		if (isSystemToolbarHomeAsUpGone) {
			toolbar.setNavigationIcon(null);
		}
		this.toolbarHelper.setToolbarColors(toolbar);
	}

	/**
	 * Requires both the ReimburseMyselfByAccountItem content and a Medical expense account in the
	 * item URI.
	 */
	public boolean isReimburseMyselfItem(ListItem item) {
		return item.content.equals("ReimburseMyselfByAccountItem") && isMedicalExpenseUri(item.uri);
	}

	/**
	 * An Enduring message shows a non-cancelable dialog and returns without going to login. Any
	 * other non-empty message is toasted, and then login opens with a cleared session, as it also
	 * does when there is no message.
	 */
	public void showLoginMessage(ConsumerLoginResult loginResult, String logoutMessage) {
		if (loginResult.getMessage() != null && !loginResult.getMessage().isEmpty()) {
			if ("Enduring".equals(loginResult.messageDisplayStyle)) {
				InfoDialogFragment dialogFragment = new InfoDialogFragment();
				dialogFragment.showFinishingMessage(logoutMessage, loginResult.getMessage(), true);
				dialogFragment.setCancelable(false);
				showDialogFragment(dialogFragment);
				return;
			}
			showToast2(loginResult.getMessage());
		}
		openLoginAndClearSession();
	}

	public void showToast2(CharSequence text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	/**
	 * Removes any earlier Dialog-tagged fragment first, so only one stays shown. Show errors are
	 * printed, not thrown.
	 */
	public void showDialogFragment(DialogFragment dialogFragment) {
		dismissDialogFragment();
		try {
			dialogFragment.show(getSupportFragmentManager(), "Dialog");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Like showDialogFragment, but it adds the dialog through a transaction and does nothing once
	 * the activity is finishing.
	 */
	void commitDialogFragment(DialogFragment dialogFragment) {
		if (!isFinishing()) {
			dismissDialogFragment();
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction().add(dialogFragment, "Dialog");
			try {
				ft.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected void showExternalLinkConfirmation(String accessibilityLabel, String externalUrl) {
		YesNoDialogFragment dialogFragment = new YesNoDialogFragment();
		// The positive button dismisses the dialog and then opens the URL with a view intent.
		dialogFragment.configure(accessibilityLabel, getString(ResourceIds2.external_link_message), (dialog, which) -> {
			BaseActivity.this.openUrlAndDismiss(externalUrl, dialog, which);
		}, getString(android.R.string.ok), getString(android.R.string.cancel));
		showDialogFragment(dialogFragment);
	}

	protected void showExternalLink(ExternalLinkBundle externalLinkBundle) {
		// An invalid bundle is ignored without any message.
		if (!ExternalLinkBundle.IsExternalLinkBundleValid(externalLinkBundle)) {
			return;
		}

		showExternalLinkConfirmation(externalLinkBundle.label, externalLinkBundle.url);
	}

}
