package network

import app.coroutine.state.ApiResult
import app.util9.SharedUtils

/** Extension form of [SharedUtils.ignoreEmptyBodyError]: a success, or an empty-body failure, becomes Success(true). */
fun ApiResult<*>.ignoreEmptyBodyError(): ApiResult<Boolean> = SharedUtils.ignoreEmptyBodyError(this)
