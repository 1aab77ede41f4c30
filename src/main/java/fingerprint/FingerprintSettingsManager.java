/*
 * A singleton created eagerly when the class loads. Every caller of getInstance shares its one
 * public mutable flag, which starts false until something sets it.
 */
package fingerprint;

/**
 * The user's answer to the fingerprint-login offer (FingerprintAdDialogFragment): whether the app
 * may set up fingerprint login at the next sign-in.
 */
public final class FingerprintSettingsManager {
    private static final FingerprintSettingsManager INSTANCE = new FingerprintSettingsManager();

    public boolean enabled;

    private FingerprintSettingsManager() {
    }

    public static FingerprintSettingsManager getInstance() {
        return INSTANCE;
    }
}
