package platform

import android.os.Build

/** Platform checks and conversions for the TLS socket adapters. */
object PlatformUtils {

    /** The names of the ALPN protocols, without HTTP/1.0 (which ALPN does not name). */
    fun asList(protocols: List<*>): List<String> =
        protocols.map { it.toString() }.filter { it != "http/1.0" }

    /** android.net.ssl.SSLSockets exists from Android 10 (API 29). */
    fun supportsSslSockets(): Boolean = Build.VERSION.SDK_INT >= 29
}
