package tls

import javax.net.ssl.SSLSocket
import org.conscrypt.Conscrypt

/**
 * Hands Conscrypt sockets to [ConscryptPlatform], when Conscrypt is installed in a usable version.
 */
class ConscryptHelper : PlatformMatcher {
    override fun matches(socket: SSLSocket): Boolean =
        ConscryptPlatform.isConscryptAvailable && Conscrypt.isConscrypt(socket)

    override fun create(socket: SSLSocket): TlsPlatform = ConscryptPlatform()
}
