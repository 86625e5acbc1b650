package app.coroutine.state

/**
 * Operation completed successfully
 */
data class Success(val data: Any?) : ApiResult()
