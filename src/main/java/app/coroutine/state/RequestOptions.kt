package app.coroutine.state

/**
 * Container to keep request options
 * @param body the body of POST, PATCH, PUT request
 */
data class RequestOptions(
    val baseUrl: String? = null,
    val headers: Map<String, String>? = null,
    val extra: Map<Any, Any>? = null,
    val responseType: ResponseType = ResponseType.JSON,
    val timeoutInMillis: Long? = null,
    val cache: Boolean = false,
    val body: String? = null
)
