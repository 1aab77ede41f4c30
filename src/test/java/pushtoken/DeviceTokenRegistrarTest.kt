/*
 * Signs in against the local back end, then checks that the messaging token reaches the back end's
 * store through the app's own device token registrar. The order matters: fetchFcmToken runs only
 * once deviceUri is set, and only then is the store polled for the token. waitFor keeps the main
 * looper running through each wait.
 */
package pushtoken

import android.os.Looper
import app.auth3.BackEndSignIn
import backend.BackEnd
import com.belsavik.mobilebenefits.DaggerMobileBenefitsApplication
import com.belsavik.mobilebenefits.MobileBenefits
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import standins.device.AndroidKeyStoreStandIn

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class DeviceTokenRegistrarTest {

    /**
     * After sign-in the app's registrar finds the register URL on the Accounts screen and
     * sends the messaging token there; the back end keeps it.
     */
    @Test
    fun deviceTokenIsRegisteredWithTheBackEnd() {
        AndroidKeyStoreStandIn.install()
        BackEnd.start()
        val app = RuntimeEnvironment.getApplication() as MobileBenefits
        BackEndSignIn(app).signIn()
        val registrar = (app.generatedComponent() as DaggerMobileBenefitsApplication.SingletonC).deviceTokenRegistrar

        waitFor { registrar.deviceUri != null }
        registrar.fetchFcmToken()
        // getResult throws if the token task is not complete yet, so the token must be ready by
        // this point.
        val token = FirebaseMessaging.getInstance().token.result
        waitFor { token in BackEnd.store().deviceTokens() }
        assertTrue(registrar.isRegistered)
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        // Gives up after 20 s without throwing. The assertion then checks the condition once more,
        // so it still passes if the condition turned true during the last round.
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("timed out", condition())
    }
}
