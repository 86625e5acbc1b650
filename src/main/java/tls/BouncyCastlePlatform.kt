/*
 * Adapts the TlsPlatform calls to sockets of the Bouncy Castle JSSE provider. Availability comes
 * from a class lookup done once, and the negotiated ALPN protocol is read straight from the
 * socket.
 */
package tls

import javax.net.ssl.SSLSocket
import org.bouncycastle.jsse.BCSSLParameters
import org.bouncycastle.jsse.BCSSLSocket
import tlsconfig.ConfigType

class BouncyCastlePlatform : TlsPlatform {

    companion object {
        /**
         * Class.forName with initialize set to false only checks that the provider class can be
         * loaded through the CompatUtils class loader; a missing class gives false.
         */
        val isBouncyCastleAvailable: Boolean = try {
            Class.forName("org.bouncycastle.jsse.provider.BouncyCastleJsseProvider", false, CompatUtils::class.java.classLoader)
            true
        } catch (_: ClassNotFoundException) {
            false
        }

        val factory = BouncyCastleHelper()

    }

    /**
     * Casts without checking, so a socket from another provider throws ClassCastException; an
     * empty protocol string is reported as null.
     */
    override fun getSelectedProtocol(socket: SSLSocket): String? {
        val protocol = (socket as BCSSLSocket).applicationProtocol
        return if (protocol != null && protocol != "") protocol else null
    }

    override fun supportsSocket(socket : SSLSocket) : Boolean = false

    override fun configureProtocols(socket: SSLSocket, hostname: String?, protocols: List<String>) {
        if (supportsSocket(socket)) {
            val bcSocket : BCSSLSocket = socket as BCSSLSocket
            val parameters : BCSSLParameters = bcSocket.parameters;
            parameters.setApplicationProtocols(ConfigType.alpnProtocolNames(protocols).toTypedArray());
            bcSocket.parameters = parameters;
        }
    }

    override fun isSupported(): Boolean = isBouncyCastleAvailable
}
