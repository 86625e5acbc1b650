package app.coroutine.state

/**
 * Operation completed successfully
 */
data class Success<out T>(val data: T) : ApiResult<T>()
