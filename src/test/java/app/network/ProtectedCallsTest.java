/*
 * Checks that, once the protection service is configured at the local back end, the login screen
 * and the post-login bundle load make none of their protected calls when no device token can be
 * had. The back end and a protection server are started and the login activity is driven through
 * Robolectric. waitFor polls the main looper until errorText shows the expected message, and the
 * back end's request counters then show which calls were made. Sign-in and the bundle load follow
 * on the same application and back end.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.auth3.BackEndSignIn;
import app.auth4.WelrorelProtectionProvider;
import app.postlogin.PostLoginBundle;
import app.postlogin.StartupBundleListener;
import backend.BackEnd;
import backend.Store;
import com.belsavik.mobilebenefits.DaggerMobileBenefitsApplication;
import com.belsavik.mobilebenefits.MobileBenefits;
import com.belsavik.mobilebenefits.activity.LoginActivity;
import featureflags.FeatureFlag;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import standins.device.AndroidKeyStoreStandIn;
import stubs.protection.ProtectionServer;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ProtectedCallsTest {

    /**
     * Once the startup bundle names the protection service, the app asks for the
     * device token (X-D-Token) before the BFF call, the next startup bundle and the post-login
     * Accounts call. The SDK yields none here (it stops in Protection's static initializer: its
     * hidden default key is absent), so none of these requests is sent and the login screen shows
     * its initialization error.
     */
    @Test
    public void failedDeviceTokenStopsTheCalls() throws Exception {
        // Both come before RuntimeEnvironment.getApplication, which under LazyLoad.ON is where the
        // application is first created, so the application starts with them in place.
        AndroidKeyStoreStandIn.install();
        BackEnd.start();
        // Try-with-resources closes the protection server even when an assertion fails.
        try (ProtectionServer protection = ProtectionServer.start()) {
            // Set before the login activity is built, so the very first startup bundle already
            // carries the service address.
            BackEnd.store().setParameter(WelrorelProtectionProvider.SETTING_SERVICE_URI, protection.baseUrl());
            // The flag is on at the back end, so reading it as off in the app shows that the flags
            // call never reached the back end.
            BackEnd.store().setFeatureFlag("ClaimsAiEnabledFeatureFlag", true);
            MobileBenefits app = (MobileBenefits) RuntimeEnvironment.getApplication();
            // The message is looked up by name at run time; getIdentifier gives 0 for an unknown
            // name, and getString then throws.
            String failed = app.getString(app.getResources().getIdentifier("tAuthenticationInitializationFailed", "string", app.getPackageName()));

            // The first startup bundle (nothing protected yet) names the service; the BFF flags call after it is stopped.
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, LoginActivity.class);
            ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, launcher).setup();
            // Requests finish on other threads, so the check is polled rather than made once.
            waitFor(() -> failed.equals(errorText(login.get())));
            Store store = BackEnd.store();
            assertEquals(1, store.requests("/Startup/StartupBundle"));
            assertEquals(0, store.requests("/bff/api/Configuration/FeatureFlags"));
            // The application's generated component is cast to its concrete class to reach the
            // feature flag manager.
            DaggerMobileBenefitsApplication.SingletonC component = (DaggerMobileBenefitsApplication.SingletonC) app.generatedComponent();
            assertFalse(component.getFeatureFlagManager().isEnabled(FeatureFlag.ClaimsAiEnabledFeatureFlag));

            // Back on the screen, the startup bundle is not fetched again.
            login.pause().resume();
            waitFor(() -> failed.equals(errorText(login.get())));
            assertEquals(1, store.requests("/Startup/StartupBundle"));

            // Signed in, the post-login Accounts call is not sent either.
            new BackEndSignIn(app).signIn();
            PostLoginBundle.reset();
            // A one-element array lets the anonymous listener store the bundle, since it can only
            // capture effectively final locals.
            PostLoginBundle[] ready = {null};
            PostLoginBundle.loadBundle(app, new StartupBundleListener(false) {
                @Override
                public void onPostLoginStartupBundleReady(PostLoginBundle bundle) {
                    ready[0] = bundle;
                }
            });
            // One pass over the queued main-looper work: nothing is expected to arrive, so there
            // is no condition to wait for.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(ready[0]);
            assertEquals(0, BackEnd.store().requests("/Consumer/Service.svc/Accounts"));
        }
    }

    /**
     * Returns null while the layout has no mb_setup_error view, so waitFor keeps polling instead
     * of failing on it.
     */
    private static String errorText(Activity activity) {
        TextView error = activity.findViewById(activity.getResources().getIdentifier("mb_setup_error", "id", activity.getPackageName()));
        return error == null ? null : error.getText().toString();
    }

    /**
     * Each round runs the main looper's queued tasks and sleeps 20 ms so background work can post
     * its results, for at most 20 s. The final assertTrue checks the condition once more, so a
     * condition met on the last round still passes, and one met at the first check skips the loop
     * entirely.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
