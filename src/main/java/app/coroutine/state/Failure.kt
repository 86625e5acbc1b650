package app.coroutine.state

/**
 * Operation failed
 */
data class Failure(val exception: ProcessingException) : ApiResult<Nothing>() {
    /** The same exception; callers name it either way. */
    val error: ProcessingException get() = exception
}
