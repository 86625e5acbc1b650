package iap

/** Receives a text message (for example a deep-link or in-app message payload) to act on. */
interface MessageListener {
    fun onMessage(s: String)
}
