/*
 * A callback that runs once the fingerprint token has been encrypted. It first runs the given
 * store step. Then, only if the activity still exists and is not finishing, it shows the login
 * result's message when there is one, sets RESULT_OK and finishes the activity.
 */
package handlers;

import android.app.Activity;
import android.text.TextUtils;

import com.belsavik.mobilebenefits.activity.BaseActivity;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ConsumerLoginResult;

import app.fingerprint.FingerprintCrypto;

/**
 * Finishes the fingerprint login agreement: stores the encrypted fingerprint token, shows the
 * server's message, and closes the agreement screen as accepted.
 */
public class FingerprintTokenSavedHandler implements FingerprintCrypto.TokenFetchListener
{
	private final ConsumerLoginResult loginResult;
	private final BaseActivity activity;

	public FingerprintTokenSavedHandler( ConsumerLoginResult loginResult, BaseActivity activity )
	{
		this.loginResult = loginResult;
		this.activity = activity;
	}

	@Override
	public void onTokenEncrypted( FingerprintCrypto.TokenFetchCallback storeStep )
	{
		storeStep.run();
		// The store step has already run by this point, so the token is saved even when the screen
		// is gone; only the UI steps are skipped.
		if ( activity == null || activity.isFinishing() )
			return;
		if ( !TextUtils.isEmpty( loginResult.getMessage() ) )
			activity.showToast2( loginResult.getMessage() );
		activity.setResult( Activity.RESULT_OK );
		activity.finish();
	}
}
