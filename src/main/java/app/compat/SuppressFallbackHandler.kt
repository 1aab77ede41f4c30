package app.compat

import app.base.BaseThrowableHandler

/**
 * [BaseThrowableHandler] that uses Throwable.addSuppressed when the Android API level
 * is unknown or 19 and above, otherwise defers to the base implementation.
 */
open class SuppressFallbackHandler : BaseThrowableHandler() {
    private fun isSdkAtLeast(version: Int): Boolean {
        val sdkInt = SdkVersion.sdkInt
        // A null level means Android was not detected, so it counts as new enough and
        // addSuppressed is used.
        return sdkInt == null || sdkInt >= version
    }

    override fun suppress(cause: Throwable, exception: Throwable) {
        if (isSdkAtLeast(19)) cause.addSuppressed(exception)
        else super.suppress(cause, exception)
    }

    // Android SDK level read reflectively; null when not running on Android or not positive.
    private object SdkVersion {
        @JvmField
        val sdkInt: Int? = try {
            // A non-Int field gives null; the catch covers a missing class or field.
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
        } catch (e: Throwable) {
            null
        }?.takeIf { it > 0 }
    }
}
