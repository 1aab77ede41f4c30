/*
 * Runs chains of asynchronous steps that each start with a token request on the
 * AnalyticsIdentifiers instance and finish by calling the caller's callback. Each chain ends at
 * the first step that reports failure, calling back with null values and the error flag set;
 * otherwise the last step calls back with its results and the flag cleared. The login chain
 * follows the token with a credential request for the username on the app's service configuration,
 * the access-token chain follows it with TokenManager.requestAccessToken, and the flag chain hands
 * the token result straight back.
 */
package app.network;

import android.content.Context;

import app.auth3.TokenManager;
import app.navigation.AnalyticsIdentifiers;

import com.belsavik.mobilebenefits.MobileBenefits;

import app.logging.Logger;

import app.request.RequestCallback;

/**
 * Helper class used to hold methods to protect login functionality using Welrorel.
 */
public abstract class WelrorelProtectionHelper {
    public interface WelrorelTokenCallback {
        void onResult(String token, String visitorId, boolean error);
    }

    public interface WelrorelFlagCallback {
        void onResult(String flag, boolean error);
    }

    public interface WelrorelResultCallback {
        void onResult(RequestCallback result, String visitorId, boolean error);
    }

    /**
     * A null manager ends the chain at once with an error result, logged under the
     * WelrorelProtection tag.
     */
    public static void checkLoginProtection(
            final Context context,
            final AnalyticsIdentifiers welrorelProtection,
            final String username,
            final WelrorelResultCallback callback) {
        if (welrorelProtection == null) {
            Logger.log("WelrorelProtection", "WelrorelProtectionManager is null");
            callback.onResult(null, null, true);
            return;
        }
        welrorelProtection.requestToken(
                context,
                (token, error) -> requestLoginResult(callback, username, token, error));
    }

    /**
     * The string from requestToken arrives here as visitorId and is later delivered alongside the
     * credential response; the application context is cast to MobileBenefits to reach its
     * serviceConfig.
     */
    private static void requestLoginResult(
            WelrorelResultCallback finalCallback,
            String username,
            String visitorId,
            boolean error) {
        if (error) {
            finalCallback.onResult(null, null, true);
            return;
        }
        MobileBenefits mobileBenefits = (MobileBenefits) MobileBenefits.getAppContext();
        mobileBenefits.serviceConfig.requestCredential(
                username, (response, fallback) -> deliverResult(finalCallback, visitorId, response, fallback));
    }

    /**
     * A fallback from the credential request is reported as an error with no response and no
     * visitor id.
     */
    private static void deliverResult(WelrorelResultCallback callback, String visitorId, RequestCallback response, boolean fallback) {
        if (fallback) {
            callback.onResult(null, null, true);
            return;
        }
        callback.onResult(response, visitorId, false);
    }

    /**
     * The string from requestToken is carried through as visitorId and paired with the access
     * token once TokenManager answers.
     */
    public static void checkWelrorelProtection(Context context, TokenManager accessToken,
                                             AnalyticsIdentifiers welrorelProtection, WelrorelTokenCallback callback) {
        if (welrorelProtection == null) {
            Logger.log("WelrorelProtection", "WelrorelProtectionManager is null");
            callback.onResult(null, null, true);
            return;
        }
        welrorelProtection.requestToken(
                context,
                (visitorId, error) -> fetchFingerprintResult(callback, accessToken, visitorId, error));
    }

    private static void fetchFingerprintResult(
            WelrorelTokenCallback finalCallback,
            TokenManager accessToken,
            String visitorId,
            boolean error) {
        if (error) {
            finalCallback.onResult(null, null, true);
            return;
        }
        accessToken.requestAccessToken(
                (token, fallback) -> deliverToken(finalCallback, visitorId, token, fallback));
    }

    private static void deliverToken(WelrorelTokenCallback callback, String visitorId, String token, boolean fallback) {
        if (fallback) {
            callback.onResult(null, null, true);
            return;
        }
        callback.onResult(token, visitorId, false);
    }

    /**
     * Here the string from requestToken is returned as the flag itself, with no second request.
     */
    public static void checkWelrorelFlag(Context context, AnalyticsIdentifiers welrorelProtection, WelrorelFlagCallback callback) {
        if (welrorelProtection == null) {
            Logger.log("WelrorelProtection", "WelrorelProtectionManager is null");
            callback.onResult(null, true);
            return;
        }
        welrorelProtection.requestToken(
                context,
                (flag, error) -> deliverFlag(callback, flag, error));
    }

    private static void deliverFlag(WelrorelFlagCallback callback, String flag, boolean fallback) {
        if (fallback) {
            callback.onResult(null, true);
            return;
        }
        callback.onResult(flag, false);
    }
}
