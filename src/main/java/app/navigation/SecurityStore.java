/*
 * Holds one process-wide sign-in security state: the last authentication result and the screen it
 * asks to show before login finishes. setAuthInfo replaces both together, clearSecret drops only
 * the authentication result and leaves the pending screen in place, and clearSession or reset
 * empties both. The request code is a fixed constant, the same for every caller.
 */
package app.navigation;

import com.belsavik.mobilebenefits.webservice.datacontract.authinfo.AuthInfoBundle;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;

/**
 * The security state of the current sign-in: the authentication details of the last login result
 * and the security screen (such as a challenge) still to be shown before the login completes,
 * with the request code its result comes back under.
 */
public final class SecurityStore {
    /** LoginActivity refreshes the login when a security screen returns under this code. */
    private static final int SECURITY_SCREEN_REQUEST_CODE = 128;

    private static SecurityStore instance;

    private AuthInfoBundle authInfo;
    private Screen pendingScreen;

    private SecurityStore() {
    }

    /**
     * Synchronized so that two threads asking at once still get the same lazily created instance.
     */
    public static synchronized SecurityStore getInstance() {
        if (instance == null) {
            instance = new SecurityStore();
        }
        return instance;
    }

    /** The security screen the login result carries, if any, becomes the pending screen. */
    public void setAuthInfo(AuthInfoBundle authInfo) {
        this.authInfo = authInfo;
        // A null bundle also clears the pending screen, so no earlier screen is left over.
        this.pendingScreen = authInfo == null ? null : authInfo.screen;
    }

    public Screen getPendingScreen() {
        return pendingScreen;
    }

    public int getRequestCode() {
        return SECURITY_SCREEN_REQUEST_CODE;
    }

    /** Forgets the authentication details once the security step is done. */
    public void clearSecret() {
        authInfo = null;
    }

    /** Ends the security step of this session: nothing is pending any more. */
    public void clearSession() {
        authInfo = null;
        pendingScreen = null;
    }

    public void reset() {
        clearSession();
    }
}
