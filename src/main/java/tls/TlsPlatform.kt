package tls

import javax.net.ssl.SSLSocket

/**
 * One way of setting up TLS on a socket: protocol negotiation and its extensions.
 */
interface TlsPlatform {
    fun isSupported(): Boolean

    fun supportsSocket(socket: SSLSocket): Boolean

    fun getSelectedProtocol(socket: SSLSocket): String?

    fun configureProtocols(socket: SSLSocket, hostname: String?, protocols: List<String>)
}
