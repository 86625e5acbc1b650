package tls

import org.conscrypt.Conscrypt

/**
 * Version gate for Conscrypt: ALPN and session tickets are set through it only from 2.1.0 on.
 */
object ConscryptSupport {
    val isVersionSupported: Boolean
        get() = atLeastVersion(2, 1, 0)

    /** True when the installed Conscrypt is [major].[minor].[patch] or newer; false when it reports no version. */
    fun atLeastVersion(major: Int, minor: Int = 0, patch: Int = 0): Boolean {
        val version = Conscrypt.version() ?: return false
        if (version.major() != major) return version.major() > major
        if (version.minor() != minor) return version.minor() > minor
        return version.patch() >= patch
    }
}
