package app.iap

/** Receives a message to report (HomeActionListener logs it as an analytics event). Written from its implementer. */
interface MessageCallback {
    fun showMessage(message: String)
}
