package app.coroutine.state

/** Result of an API call: idle, success with data, or failure with the error. */
sealed class ApiResult<out T>
