/*
 * Reports an HTTP status code and optional error body; the exception message reads, for example,
 * "Http error 404".
 */
package app.coroutine.state

/**
 * HTTP-specific errors with code information
 */
data class HttpError(
    val code: Int,
    val errorBody: String?
) : ProcessingException("Http error $code") {
    override fun toString(): String = "Http(code=$code, errorBody=$errorBody)"
}
