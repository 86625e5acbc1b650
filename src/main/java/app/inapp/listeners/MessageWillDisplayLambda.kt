/*
 * Casts its argument to InAppContext and fires a will-display event for the stored message when
 * the lifecycle handler has subscribers; otherwise it only writes a log line.
 */
package app.inapp.listeners

class MessageWillDisplayLambda(private val message: InAppMessage) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val inAppContext = p1 as InAppContext
        val inAppMessageLifecycleHandler = inAppContext.lifecycleHandler
        if (!inAppMessageLifecycleHandler.hasSubscribers()) {
            InAppLogger.log("InAppMessagesManager.onMessageWillDisplay: inAppMessageLifecycleHandler is null")
        } else {
            inAppMessageLifecycleHandler.fire(
                MessageWillDisplayEvent(
                    message
                )
            )
        }
    }
}
