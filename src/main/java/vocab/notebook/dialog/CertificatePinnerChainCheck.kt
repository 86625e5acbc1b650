package vocab.notebook.dialog

import app.net.CertificatePinning
import app.net.ServerAddress
import app.net.TlsHandshake

/**
 * Moved from [ActionDispatcher] (vocab.notebook.dialog) the default branch: OkHttp's CertificatePinner chain check (library code R8 merged in). Nothing in the tree creates it (creators pass kinds 2, 3, 4 and 6);
 * an earlier round had dropped it. The lines stand as they stood in the first commit, with the fields they read as
 * constructor parameters.
 */
class CertificatePinnerChainCheck(
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val kind: Int,
) :
    Function0<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (kind) {
            else -> {
                val pinning = arg1 as CertificatePinning
                val handshake = arg2 as TlsHandshake
                val address = arg3 as ServerAddress

                // This branch handles every kind not listed above. chainCleaner must be set or
                // this throws. The chain is cleaned for the address's host.
                val chainCleaner = pinning.chainCleaner!!
                val certificates = handshake.peerCertificates()
                return chainCleaner.clean(address.url.host, certificates)
            }
        }
        return Unit
    }
}
