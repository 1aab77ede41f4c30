/*
 * Stand-in for the optional device security component the card SDK probes before choosing its
 * storage (the SDK treats the component as absent when its classes are missing). The component is
 * not part of this build, so the probe reports it unsupported, and the SDK uses its own encrypted
 * storage.
 */
package security;

import android.content.Context;

public final class SecurityChecker {
    private SecurityChecker() {
    }

    public static SecurityChecker of(Context context) {
        return new SecurityChecker();
    }

    public boolean isSupported() {
        return false;
    }
}
