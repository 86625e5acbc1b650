package app.link

object LinkPathHelper {
    var cachedToken: String? = null
    var cachedId: Long? = null
    var cachedName: String? = null
    var cachedDuration: Long = 0L
    var cachedTime: Long = 0L

    /**
     * Drops the leading "/l" of a link path; the slash after it stays.
     */
    fun stripLinkPrefix(path: String?): String {
        if (path.isNullOrEmpty()) {
            return ""
        }
        // Requires the slash, so "/lx" is returned unchanged.
        if (!path.startsWith("/l/")) {
            return path
        }
        // For example, "/l/abc" becomes "/abc".
        return path.substring("/l".length)
    }
}
