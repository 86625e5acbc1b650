package app.listeners

/** Listener of a guide step: closed with its close button, or dismissed. */
interface GuideListener {
    fun onClose()

    fun onDismiss()
}
