package app.coroutine.state

/**
 * Operation failed
 */
data class Failure(val exception: ProcessingException) : ApiResult<Nothing>()
