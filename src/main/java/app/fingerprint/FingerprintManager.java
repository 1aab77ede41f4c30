package app.fingerprint;

import android.app.KeyguardManager;
import android.content.Context;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import app.auth3.SettingsManager;
import app.auth3.SharedPreferencesManager;
import app.auth3.TokenManager;
import fingerprint.FingerprintSettingsManager;

/**
 * Whether fingerprint login can be offered on this device, and the removal of a stored
 * fingerprint login.
 */
public final class FingerprintManager {
    private static final FingerprintManager INSTANCE = new FingerprintManager();

    /**
     * True when the user accepted the fingerprint-login offer; refreshed by isAvailable.
     */
    public boolean isEnrolled;

    private FingerprintManager() {
    }

    public static FingerprintManager getInstance() {
        return INSTANCE;
    }

    /**
     * Fingerprint login needs the feature setting, a secured lock screen, a sensor and at least
     * one enrolled finger. When it is no longer possible, a stored fingerprint login is removed.
     */
    public boolean isAvailable(Context context, SettingsManager settingsManager, TokenManager tokenManager) {
        isEnrolled = FingerprintSettingsManager.getInstance().enabled;
        FingerprintManagerCompat fingerprints = FingerprintManagerCompat.from(context);
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        boolean available = settingsManager.getBoolean("FingerprintLoginIsEnabled")
                && keyguardManager != null && keyguardManager.isDeviceSecure()
                && fingerprints.isHardwareDetected() && fingerprints.hasEnrolledFingerprints();
        boolean hasToken = SharedPreferencesManager.getInstance(context).hasIdpFingerprintToken();
        if (!available && hasToken) {
            clearFingerprintLogin(context, tokenManager);
        }
        // After the next sign-in the home screen offers to set fingerprint login up.
        FingerprintPromptState.getInstance().promptPending = available && isEnrolled && !hasToken;
        return available;
    }

    /**
     * Forgets the stored fingerprint token, its key and the credential made from it.
     */
    public void clearFingerprintLogin(Context context, TokenManager tokenManager) {
        SharedPreferencesManager.getInstance(context).clearIdpFingerprintToken();
        FingerprintCrypto.deleteKey();
        tokenManager.setIdpCredential(null);
    }
}
