package app.errors

import app.util4.CommonUtils

/** Whether this failure is a coroutine or request cancellation (CommonUtils.isCancellationError). */
fun Throwable.isCancellation(): Boolean = CommonUtils.isCancellationError(this)
