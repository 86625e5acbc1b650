package app.callbacks

/** Told whether a request finished successfully. */
fun interface CompletionListener {
    fun onComplete(isSuccess: Boolean)
}
