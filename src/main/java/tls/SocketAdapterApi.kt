/*
 * Support is asked for per socket with isSupported and per runtime with isSupportedPlatform, and
 * getSelectedProtocol may return null.
 */
package tls

import javax.net.ssl.SSLSocket

/** A platform way of setting up TLS extensions (ALPN, session tickets) on a socket. */
interface SocketAdapterApi {
    fun isSupported(sslSocket: SSLSocket): Boolean

    fun isSupportedPlatform(): Boolean

    fun getSelectedProtocol(sslSocket: SSLSocket): String?

    fun configureProtocols(sslSocket: SSLSocket, hostname: String?, protocols: List<*>)
}
