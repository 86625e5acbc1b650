package app.actions

/** What a ConfirmDialog runs when its confirm button is tapped (after the dialog is dismissed). */
fun interface ConfirmCallback {
    fun invoke()
}
