/*
 * Chooses a TlsPlatform lazily from the first socket that platformMatcher accepts, then forwards
 * protocol calls to it.
 */
package tls

import javax.net.ssl.SSLSocket

class DelegatingTlsPlatform(val platformMatcher: PlatformMatcher) : TlsPlatform {
    var delegate: TlsPlatform? = null
    override fun isSupported() = true

    override fun getSelectedProtocol(socket: SSLSocket): String? {
        return resolveDelegate(socket)?.getSelectedProtocol(socket)
    }

    override fun supportsSocket(socket: SSLSocket) = platformMatcher.matches(socket)

    override fun configureProtocols(socket: SSLSocket, hostname: String?, protocols: List<String>) {
        resolveDelegate(socket)?.configureProtocols(socket, hostname, protocols)
    }

    /**
     * Synchronized so that concurrent first calls create only one delegate. Once set, it serves
     * every later socket; until then, unmatched sockets get null and the forwarded calls do
     * nothing.
     */
    @Synchronized
    fun resolveDelegate(socket: SSLSocket): TlsPlatform? {
        if (delegate == null && platformMatcher.matches(socket)) {
            delegate = platformMatcher.create(socket)
        }
        return delegate
    }
}
