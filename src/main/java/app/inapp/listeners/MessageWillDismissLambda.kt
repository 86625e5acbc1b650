/*
 * Casts its argument to InAppContext and fires a will-dismiss event for the stored message when
 * the lifecycle handler has subscribers; with none, it only logs and nothing else happens.
 */
package app.inapp.listeners

class MessageWillDismissLambda(private val message: InAppMessage) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val inAppContext = p1 as InAppContext
        val inAppMessageLifecycleHandler = inAppContext.lifecycleHandler
        if (!inAppMessageLifecycleHandler.hasSubscribers()) {
            InAppLogger.log("InAppMessagesManager.onMessageWillDismiss: inAppMessageLifecycleHandler is null")
        } else {
            inAppMessageLifecycleHandler.fire(
                MessageWillDismissEvent(
                    message
                )
            )
        }
    }
}
