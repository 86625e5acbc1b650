package app.command

/** Outcome of a command sent to the server: a [SuccessResult] or a [Failure]. */
sealed class ErrorResult
