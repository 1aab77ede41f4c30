/*
 * Listener for the fingerprint dialog's success, holding the activity it was built with.
 */
package app.biometric;

import com.belsavik.mobilebenefits.activity.BaseActivity;
import com.belsavik.mobilebenefits.dialog.FingerprintAuthenticationDialogFragment;

import javax.crypto.Cipher;

import app.core.ScreenName;
import app.network.ServiceUris;

/**
 * Turns fingerprint login on once the user has touched the sensor: opens the server's fingerprint
 * agreement forms; accepting them returns the fingerprint token that the form screen stores.
 */
public class FingerprintAuthCallback implements FingerprintAuthenticationDialogFragment.AuthSuccessListener
{
	private final BaseActivity activity;

	public FingerprintAuthCallback( BaseActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void onAuthenticated( Cipher cipher )
	{
		// Opens the agreement forms URI built from the activity as a Generic screen, passing null
		// for the second argument.
		activity.openScreen( ServiceUris.getFingerprintAgreementFormsUri( activity ), null, ScreenName.Generic );
	}
}
