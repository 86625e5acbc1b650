package app.command

/** A command that succeeded, carrying what the server answered, already mapped for the UI. */
data class SuccessResult(val value: Any?) : ErrorResult()
