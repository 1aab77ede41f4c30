/*
 * Tests DeviceSecurityChecker's block and warn decisions across combinations of bundle rules and
 * device state. checker stores a startup bundle with the two Android rules and builds a checker
 * over it. setDevice sets the build tags and the keyguard's secure flag. Each case sets the device
 * first, then asks a new checker.
 */
package app.navigation

import android.app.KeyguardManager
import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.auth3.SettingsManager
import app.auth3.SharedPreferencesManager
import app.auth3.StartupBundleHolder
import com.belsavik.core.webservice.datacontract.productinstance.MobileProductInstanceBundle
import com.belsavik.core.webservice.datacontract.productinstance.StartupBundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import standins.device.AndroidKeyStoreStandIn

/**
 * The rooted and unsecure device checks the login screen runs, with the rules the startup bundle
 * sets and the device state set through Robolectric.
 */
// Temporary: the manifest's application class MobileBenefits does not compile yet.
@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class DeviceSecurityCheckerTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun installKeyStore() {
        // Installed before each test, ahead of any preferences manager the test creates.
        AndroidKeyStoreStandIn.install()
    }

    /**
     * The rules go in as the strings "true" or "false" in the bundle's Parameters list. Each call
     * stores its bundle again before building the checker, so the checker reads the rules just
     * written.
     */
    private fun checker(allowRooted: Boolean, blockUnsecure: Boolean): DeviceSecurityChecker {
        val holder = StartupBundleHolder(SharedPreferencesManager.getInstance(context))
        holder.setStartupBundle(StartupBundle().apply {
            mobileProductInstanceBundle = MobileProductInstanceBundle.fromSerializedString(
                """{"MobileProductInstanceId":"test","Parameters":[
                   {"Name":"AllowRootedDevices_Android","Value":"$allowRooted"},
                   {"Name":"BlockUnsecureDevices_Android","Value":"$blockUnsecure"}]}"""
            )
        })
        return DeviceSecurityChecker(context, RootDeviceManager(), DevicePasscodeManager(), SettingsManager(context, holder))
    }

    private fun setDevice(rooted: Boolean, passcode: Boolean) {
        // The rooted case sets the test-keys tag and expects the checker to report root. The other
        // case sets release-keys.
        ShadowBuild.setTags(if (rooted) "test-keys" else "release-keys")
        // Whether the device has a passcode is the keyguard's isDeviceSecure flag.
        shadowOf(context.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(passcode)
    }

    @Test
    fun rootedDeviceIsBlockedUnlessTheBundleAllowsIt() {
        setDevice(rooted = true, passcode = false)

        val blocking = checker(allowRooted = false, blockUnsecure = true)
        assertTrue(blocking.isBlocked())
        // Root is reported before the missing passcode.
        assertEquals(context.getString(app.core.R.string.Common_RootedDeviceBlockedError), blocking.getBlockingMessage())

        // With rooting allowed, the same device is warned instead of blocked. The passcode rule is
        // off here, so only the root warning is expected.
        val allowing = checker(allowRooted = true, blockUnsecure = false)
        assertFalse(allowing.isBlocked())
        assertTrue(allowing.isWarned())
        assertEquals(context.getString(app.core.R.string.Common_RootedDeviceWarning), allowing.getWarningMessage())
    }

    @Test
    fun deviceWithoutPasscodeIsBlockedOrWarnedByTheBundle() {
        setDevice(rooted = false, passcode = false)
        // No passcode with BlockUnsecureDevices true gives the unsecure block message. With it
        // false, the device gets a warning instead.
        assertEquals(
            context.getString(app.core.R.string.Common_UnsecureDeviceBlockedError),
            checker(allowRooted = false, blockUnsecure = true).getBlockingMessage()
        )
        val warning = checker(allowRooted = false, blockUnsecure = false)
        assertFalse(warning.isBlocked())
        assertEquals(context.getString(app.core.R.string.Common_UnsecureDeviceWarning), warning.getWarningMessage())

        setDevice(rooted = false, passcode = true)
        val secure = checker(allowRooted = false, blockUnsecure = true)
        assertFalse(secure.isBlocked())
        assertFalse(secure.isWarned())
        // When nothing blocks, the blocking message is an empty string, not null.
        assertEquals("", secure.getBlockingMessage())
    }
}
