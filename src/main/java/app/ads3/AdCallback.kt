package app.ads3

/**
 * One-method callback an ad flow fires when its full-screen ad is dismissed (ActionDispatcher
 * forwards it to an AdListener2's onDismissed). Written from its implementer.
 */
interface AdCallback {
    fun invokeTask()
}
