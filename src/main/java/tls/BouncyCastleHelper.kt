package tls

import javax.net.ssl.SSLSocket
import org.bouncycastle.jsse.BCSSLSocket

/**
 * Hands BouncyCastle JSSE sockets to [BouncyCastlePlatform], when the provider is present.
 */
class BouncyCastleHelper : PlatformMatcher {
    override fun matches(socket: SSLSocket): Boolean =
        BouncyCastlePlatform.isBouncyCastleAvailable && socket is BCSSLSocket

    override fun create(socket: SSLSocket): TlsPlatform = BouncyCastlePlatform()
}
