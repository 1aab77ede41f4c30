/*
 * Signs in to the local back end, asks PostLoginBundle for the post-login bundle through a
 * listener, and polls the main looper until the listener has stored it. The bundle's ScreenConfig
 * URLs are then compared with paths built from the app's consumer service setting.
 */
package app.postlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.auth3.BackEndSignIn;
import backend.BackEnd;
import com.belsavik.mobilebenefits.MobileBenefits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import standins.device.AndroidKeyStoreStandIn;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PostLoginBundleTest {

    /** After sign-in the Accounts screen's items become the post-login URLs the app reads. */
    @Test
    public void accountsScreenGivesThePostLoginUrls() throws Exception {
        // Both precede getApplication, which under LazyLoad.ON first creates the application.
        AndroidKeyStoreStandIn.install();
        BackEnd.start();
        MobileBenefits app = (MobileBenefits) RuntimeEnvironment.getApplication();
        new BackEndSignIn(app).signIn();

        // A one-element array lets the anonymous listener hand the bundle out, since it can only
        // capture effectively final locals.
        PostLoginBundle[] ready = {null};
        PostLoginBundle.loadBundle(app, new StartupBundleListener(false) {
            @Override
            public void onPostLoginStartupBundleReady(PostLoginBundle bundle) {
                ready[0] = bundle;
            }
        });
        // Polls for up to 20 s, running queued main-looper tasks and sleeping 20 ms each round,
        // until the listener fills the array.
        long deadline = System.currentTimeMillis() + 20_000;
        while (ready[0] == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("the post-login bundle was not loaded", ready[0]);

        ScreenConfig config = ready[0].getConfig();
        // The expected base comes from the ConsumerServiceUri setting, so with a setting B the
        // debit card URL must be B/Service.svc/DebitCards, whatever host the back end uses.
        String consumer = app.featureFlags.getSetting("ConsumerServiceUri") + "/Service.svc";
        // The first three getters are compared through toString; the highlights and help values
        // are compared as plain strings.
        assertEquals(consumer + "/PushNotifications/Register", config.getPushNotificationRegisterUri().toString());
        assertEquals(consumer + "/DebitCards", config.getDebitCardUri().toString());
        assertEquals(consumer + "/HsaTransactionAccounts", config.getHsaTransactionAccountsUri().toString());
        assertEquals(consumer + "/Highlights?preview=false", config.getHighlightsUri());
        assertEquals(consumer + "/Help", config.getHelpUri());
    }
}
