package app.random

import app.compat.SuppressFallbackHandler
import app.random.impl.RandomImpl
import kotlin.random.Random

/**
 * [SuppressFallbackHandler] that provides a [RandomImpl] when the Android API level
 * is unknown or 34 and above.
 */
open class RandomSupportHandler : SuppressFallbackHandler(){

    /**
     * The parent's private copy isn't visible here, so this class needs its own.
     */
    private fun isSdkAtLeast(version: Int): Boolean {
        val sdkInt = SdkVersion.sdkInt
        return sdkInt == null || sdkInt >= version
    }

    override fun createRandom(): Random {

        return when {
            // An unknown level counts as 34 or above, so RandomImpl is chosen whenever Android
            // isn't detected.
            isSdkAtLeast(34) -> RandomImpl()
            else -> super.createRandom()
        }

    }

    // Android SDK level read reflectively; null when not running on Android or not positive.
    private object SdkVersion {
        @JvmField
        val sdkInt: Int? = try {
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
        } catch (e: Throwable) {
            null
        }?.takeIf { it > 0 }
    }
}
