package app.link

object AffiliateIdParser {
    /**
     * Allows 1 to 32 characters with no slash or whitespace.
     */
    val affiliatePattern = "[^/\\s]{1,32}".toRegex()

    /**
     * Returns the id from a path of the form "/aff/<id>/...", or null when the path has none.
     */
    fun parseAffiliateId(path: String): String? {
        if (path.isEmpty()) {
            return null
        }
        if (!path.startsWith("/aff/")) {
            return null
        }
        // Takes the text up to the next slash. For example, "/aff/abc12/x" gives "abc12".
        val affiliateId = path.substring("/aff/".length).substringBefore("/")
        return if (affiliatePattern.matches(affiliateId)) {
            affiliateId
        } else {
            null
        }
    }

}
