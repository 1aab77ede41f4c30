/*
 * Adapts Android's SSLSockets API for TLS sockets. It checks socket and platform support, enables
 * session tickets, sets application protocols and reads back the negotiated protocol.
 * newIfSupported returns null when the platform lacks support.
 */
package tls

import android.net.ssl.SSLSockets
import platform.PlatformUtils
import java.io.IOException
import javax.net.ssl.SSLSocket

class PlatformSocketAdapterApi29: SocketAdapterApi {

  override fun isSupported(sslSocket: SSLSocket): Boolean {
    return SSLSockets.isSupportedSocket(
        sslSocket)
  }

  override fun isSupportedPlatform(): Boolean {
    return isPlatformSupported()
  }

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
    val applicationProtocol: String? = sslSocket.applicationProtocol

    // an empty protocol means none was selected
    return if (applicationProtocol == null || applicationProtocol == "") {
      null
    } else {
      applicationProtocol
    }
  }

  override fun configureProtocols(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<*>
  ) {
    try {
      SSLSockets.setUseSessionTickets(sslSocket, true)

      // sslParameters returns a copy, so the edited object must be assigned back for the protocols
      // to take effect.
      val parameters = sslSocket.sslParameters
      parameters.applicationProtocols = PlatformUtils.asList(protocols).toTypedArray()
      sslSocket.sslParameters = parameters
    } catch (e: IllegalArgumentException) {
      // SSLSockets rejects unsupported sockets with IllegalArgumentException, which callers
      // receive as an IOException.
      throw IOException("Android internal error", e)
    }
  }

  companion object {
    fun newIfSupported(): SocketAdapterApi? {
      return if (isPlatformSupported()) PlatformSocketAdapterApi29() else null
    }

    fun isPlatformSupported(): Boolean {
      return PlatformUtils.supportsSslSockets()
    }
  }
}
