package tls

import javax.net.ssl.SSLSocket

/**
 * Tells which sockets a platform handles and creates that platform for them.
 */
interface PlatformMatcher {
    fun matches(socket: SSLSocket): Boolean

    fun create(socket: SSLSocket): TlsPlatform
}
