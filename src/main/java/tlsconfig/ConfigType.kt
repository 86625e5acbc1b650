package tlsconfig

/**
 * ALPN helpers for the TLS platforms in package tls.
 */
object ConfigType {
    /**
     * The names to offer in ALPN for [protocols]: every protocol but "http/1.0", which has no ALPN
     * id, in the given order.
     */
    fun alpnProtocolNames(protocols: List<String>): List<String> =
        protocols.filter { it != "http/1.0" }
}
