package app.fingerprint;

/**
 * Whether the home screen should offer the fingerprint setup once: set when fingerprint login is
 * possible and the user accepted the offer but no fingerprint token is stored yet.
 */
public final class FingerprintPromptState {
    private static final FingerprintPromptState INSTANCE = new FingerprintPromptState();

    public boolean promptPending;

    private FingerprintPromptState() {
    }

    public static FingerprintPromptState getInstance() {
        return INSTANCE;
    }
}
