package app.coroutine.state

/** Result of an API call: idle, success with data, or failure with the error. */
abstract class ApiResult<out T>
