package app.navigation;

import android.content.Context;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import app.auth4.WelrorelProtectionProvider;
import app.auth4.WelrorelProtectionProvider.WelrorelTokenResult;

/**
 * The app-wide Welrorel protection manager: created once by MobileBenefits, it asks
 * WelrorelProtectionProvider for the device token and hands the result to the caller on the main
 * handler.
 */
public final class AnalyticsIdentifiers {
    public interface TokenCallback {
        void onResult(String token, boolean error);
    }

    private static volatile AnalyticsIdentifiers current;

    private final Handler handler;
    private final WelrorelProtectionProvider provider;

    private AnalyticsIdentifiers(Handler handler, WelrorelProtectionProvider provider) {
        this.handler = handler;
        this.provider = provider;
    }

    public static AnalyticsIdentifiers create(Context context, Handler handler, WelrorelProtectionProvider provider) {
        current = new AnalyticsIdentifiers(handler, provider);
        return current;
    }

    /**
     * A token that is not required is delivered as null without error; a failed or unavailable
     * token as null with error.
     */
    public void requestToken(Context context, TokenCallback callback) {
        provider.requestToken(result -> {
            handler.post(() -> {
                if (result instanceof WelrorelTokenResult.Success) {
                    callback.onResult(((WelrorelTokenResult.Success) result).getToken(), false);
                } else {
                    callback.onResult(null, result != WelrorelTokenResult.NotRequiredResult.INSTANCE);
                }
            });
            return kotlin.Unit.INSTANCE;
        });
    }

    public static boolean useSecondaryServices(Context context) {
        AnalyticsIdentifiers identifiers = current;
        return identifiers != null && identifiers.provider.useAlternateBaseUrl();
    }

    /** The instance MobileBenefits created, or null before that or without a context. */
    public static AnalyticsIdentifiers from(Context context) {
        return context == null ? null : current;
    }

    public static AnalyticsIdentifiers getInstance(Context context) {
        return from(context);
    }

    public static AnalyticsIdentifiers getIdentifier(Context context) {
        return from(context);
    }

    public static AnalyticsIdentifiers getIdentifiers(Context context) {
        return from(context);
    }

    public static AnalyticsIdentifiers analyticsIdentifier(Context context) {
        return from(context);
    }

    public static AnalyticsIdentifiers forActivity(Context activity) {
        return from(activity);
    }

    public static AnalyticsIdentifiers getSessionId(Context activity) {
        return from(activity);
    }

    public static AnalyticsIdentifiers of(Context activity) {
        return from(activity);
    }

    public static AnalyticsIdentifiers forFragment(Fragment fragment) {
        return from(fragment.getContext());
    }
}
