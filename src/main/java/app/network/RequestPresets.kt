package app.network

/**
 * Fixed request bodies for POST endpoints that carry their filters in the query string.
 */
object RequestPresets {
    /** Body of the reported-content list POST: an empty JSON object; source, page and search go in the query. */
    @JvmField
    val reportedContent: Map<String, Any?> = emptyMap()
}
