package app.debug3

/**
 * One captured request and its outcome; bodies and error may be null.
 */
data class DebugApiCall(
    val method: String,
    val url: String,
    val requestHeaders: Map<String, String>,
    val requestBody: String?,
    val statusCode: Int,
    val responseBody: String?,
    val durationMs: Long,
    val error: String?,
    val timestamp: Long,
    /** Where this call was captured; defaults to "Retrofit". */
    val source: String = "Retrofit",
)
