/*
 * Checks AnalyticsIdentifiers' token request in two setups. With a configured service URL, the
 * request fails before any network traffic. With no service URL, the caller is told to go on
 * without a token. Results come back through a callback posted to the main looper, so each test
 * idles that looper before asserting.
 */
package app.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import app.auth4.WelrorelProtectionProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.protection.ProtectionServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceTokenTest {

    /**
     * With the protection service configured, the token request goes through the SDK. The SDK stops
     * in Protection's static initializer (its hidden default key has no ciphertext in the tree), so
     * the caller gets an error and no token; the service is never reached.
     */
    @Test
    public void failedTokenRequestReportsAnErrorAndSendsNothing() throws Exception {
        // try-with-resources closes the local protection server even when an assertion fails.
        try (ProtectionServer server = ProtectionServer.start()) {
            String url = server.baseUrl();
            // One-element arrays let the Java lambda write its results. The starting values differ
            // from the expected ones, so the assertions show the callback ran.
            String[] token = {"unset"};
            boolean[] error = {false};
            // Only SETTING_SERVICE_URI resolves, to the local server's URL. Every other setting is
            // null.
            AnalyticsIdentifiers identifiers = AnalyticsIdentifiers.create(RuntimeEnvironment.getApplication(),
                    new Handler(Looper.getMainLooper()),
                    new WelrorelProtectionProvider(RuntimeEnvironment.getApplication(),
                            name -> WelrorelProtectionProvider.SETTING_SERVICE_URI.equals(name) ? url : null));

            AnalyticsIdentifiers.from(RuntimeEnvironment.getApplication()).requestToken(RuntimeEnvironment.getApplication(),
                    (value, failed) -> {
                        token[0] = value;
                        error[0] = failed;
                    });
            shadowOf(Looper.getMainLooper()).idle();

            assertTrue(error[0]);
            assertNull(token[0]);
            // Neither the challenge endpoint nor the token endpoint saw a request.
            assertEquals(0, server.challengeRequests() + server.tokenRequests());
        }
    }

    /** Without the setting no token is required: the call goes on without X-D-Token. */
    @Test
    public void unconfiguredProtectionLetsTheCallGoOn() {
        String[] token = {"unset"};
        // error starts true, so false afterwards shows the callback reported success.
        boolean[] error = {true};
        AnalyticsIdentifiers.create(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()),
                new WelrorelProtectionProvider(RuntimeEnvironment.getApplication(), name -> null))
                .requestToken(RuntimeEnvironment.getApplication(), (value, failed) -> {
                    token[0] = value;
                    error[0] = failed;
                });
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(error[0]);
        assertNull(token[0]);
    }
}
