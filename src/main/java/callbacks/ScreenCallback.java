/*
 * Listener that runs the store step it is given, then ends the screen with the message from the
 * login result passed in at construction.
 */
package callbacks;

import app.fingerprint.FingerprintCrypto;

import com.belsavik.mobilebenefits.activity.ScreenActivity;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ConsumerLoginResult;

/**
 * Ends the fingerprint agreement screen once the fingerprint token the server issued is encrypted:
 * stores it, then completes the screen with the server's message.
 */
public class ScreenCallback implements FingerprintCrypto.TokenFetchListener {
    private final ConsumerLoginResult loginResult;
    private final ScreenActivity activity;

    public ScreenCallback(ConsumerLoginResult loginResult, ScreenActivity activity) {
        this.loginResult = loginResult;
        this.activity = activity;
    }

    @Override
    public void onTokenEncrypted(FingerprintCrypto.TokenFetchCallback storeStep) {
        // The store step runs first on the same thread, so the token is stored before the screen
        // completes; if it throws, completion does not happen.
        storeStep.run();
        activity.completeWithMessage(loginResult.getMessage());
    }
}
