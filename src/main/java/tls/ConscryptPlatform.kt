/*
 * Adapts the TlsPlatform calls to Conscrypt sockets, testing each socket with
 * Conscrypt.isConscrypt so that other sockets get null or are left unchanged.
 */
package tls

import javax.net.ssl.SSLSocket
import org.conscrypt.Conscrypt
import tlsconfig.ConfigType

class ConscryptPlatform : TlsPlatform {

    companion object {
        val factory = ConscryptHelper()

        /**
         * Evaluated once: the Version class must load, Conscrypt must report itself available and
         * ConscryptSupport must accept the version. Missing or partly missing classes give false
         * instead of throwing.
         */
        val isConscryptAvailable: Boolean = try {
            Class.forName("org.conscrypt.Conscrypt\$Version", false, ConscryptSupport::class.java.classLoader)
            Conscrypt.isAvailable() &&
                    ConscryptSupport.isVersionSupported
        } catch (_: NoClassDefFoundError) {
            false
        } catch (_: ClassNotFoundException) {
            false
        }

    }

    override fun getSelectedProtocol(socket: SSLSocket): String? {
        return if (Conscrypt.isConscrypt(socket))
            Conscrypt.getApplicationProtocol(socket)
        else null
    }

    override fun supportsSocket(socket: SSLSocket): Boolean = Conscrypt.isConscrypt(socket)

    override fun configureProtocols(socket: SSLSocket, hostname: String?, protocols: List<String>) {
        if (!supportsSocket(socket)) return
        Conscrypt.setUseSessionTickets(socket, true)
        Conscrypt.setApplicationProtocols(socket, ConfigType.alpnProtocolNames(protocols).toTypedArray())
    }

    override fun isSupported(): Boolean = isConscryptAvailable
}
