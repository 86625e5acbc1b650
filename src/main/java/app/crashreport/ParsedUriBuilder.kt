package app.crashreport

import checks.ArgumentChecks
import inet.InetAddresses
import kotlinx.coroutines.flow.first
import network.ParsedUri

/**
 * Members of the merged app.crashreport.ReportController, moved here beside it: a URI builder's build, setHost and setScheme (network.ParsedUri, inet.InetAddresses) - library code R8 merged in, no app caller.
 * An earlier round had dropped these lines; they are as they stood in the first commit, with the
 * controller's untyped fields they read.
 */
class ParsedUriBuilder {
    @JvmField
    var reportStore: Any? = null
    @JvmField
    var primaryDependency: Any? = null
    @JvmField
    var secondaryDependency: Any? = null
    @JvmField
    var rolloutsState: Any? = null
    @JvmField
    var reportContext: Any? = null
    @JvmField
    var sendTarget: Any? = null
    @JvmField
    var currentSession: Any? = null

    fun build(): ParsedUri {
        val scheme = reportContext as String?
        ArgumentChecks.ensure(scheme != null, "Missing required scheme.")
        if (rolloutsState as String? == null) {
            ArgumentChecks.ensure(currentSession as String? == null, "Cannot set port without host.")
            ArgumentChecks.ensure(secondaryDependency as String? == null, "Cannot set userInfo without host.")
        }
        return ParsedUri(this)
    }

    fun setHost(host: String) {
        if (host.startsWith("[") && host.endsWith("]")) {
            val scopeIndex = host.indexOf('%')
            if (scopeIndex > 0) {
                ParsedUri.validateComponent(host.substring(scopeIndex, host.length - 1), "scope", ParsedUri.scopeChars, null)
            }
        }
        val address: String
        val expectedLength: Int
        if (host.startsWith("[") && host.endsWith("]")) {
            address = host.substring(1, host.length - 1)
            expectedLength = 16
        } else {
            expectedLength = 4
            address = host
        }
        val bytes = InetAddresses.parseBytes(address, null)
        if ((if (bytes != null && bytes.size == expectedLength) InetAddresses.toAddress(null, bytes) else null) == null) {
            ParsedUri.validateComponent(host, "host", ParsedUri.hostChars, null)
        }
        // build() reads the host from this field, and port and userInfo are only allowed when it
        // is set.
        this.rolloutsState = host
    }

    fun setScheme(scheme: String) {
        if (scheme.isNotEmpty()) {
            val startChars = ParsedUri.schemeStartChars
            var index = 0
            // The first character must be in the start set, and every character, the first
            // included, must be in the scheme set. An empty scheme gets the start-character error.
            if (startChars.get(scheme[0].code)) {
                while (index < scheme.length) {
                    val c = scheme[index]
                    if (!ParsedUri.schemeChars.get(c.code)) {
                        throw IllegalArgumentException("Invalid character in scheme at index $index")
                    }
                    index++
                }
                this.reportContext = scheme
                return
            }
        }
        throw IllegalArgumentException("Scheme must start with an alphabetic char")
    }
}
