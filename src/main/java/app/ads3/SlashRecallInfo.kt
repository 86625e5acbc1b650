package app.ads3

/**
 * An "http_request" entry as CompatUtils.parseHttpRequest reads it from JSON: the request type,
 * HTTP method and URL, with an optional body and content type (null when absent or empty).
 */
data class SlashRecallInfo(
    val type: String,
    val httpMethod: String,
    val url: String,
    val body: String?,
    val contentType: String?,
)
