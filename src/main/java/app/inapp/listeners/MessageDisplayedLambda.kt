/*
 * Handles a message having been shown. It fires a displayed event to lifecycle subscribers, or
 * logs when there are none. For an unsuppressed message, it then records the id in the context's
 * shared shownIds set and launches a link job.
 */
package app.inapp.listeners

import app.links.ConfigLookup
import app.util.ViewModelUtils

class MessageDisplayedLambda(private val message: InAppMessage) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val inAppContext = p1 as InAppContext
        val shownIds = inAppContext.shownIds
        val id = message.id
        val inAppMessageLifecycleHandler = inAppContext.lifecycleHandler
        if (inAppMessageLifecycleHandler.hasSubscribers()) {
            inAppMessageLifecycleHandler.fire(
                MessageDisplayedEvent(
                    message
                )
            )
        } else {
            InAppLogger.log("InAppMessagesManager.onMessageWasDisplayed: inAppMessageLifecycleHandler is null")
        }
        // Only track the message as seen and start the link job
        // if the message isn't suppressed and hasn't been tracked before
        if (!message.suppressed && !shownIds.contains(id)) {
            // Added before the link lookup, so a message whose link resolves to null still counts
            // as shown and is not retried.
            shownIds.add(id)
            val resolvedMessageLink =
                ConfigLookup.resolveValue(message, inAppContext.appConfig)
            if (resolvedMessageLink != null) {
                ViewModelUtils.launch(true,
                    MessageLinkJob(
                        inAppContext,
                        resolvedMessageLink,
                        message
                    )
                )
            }
        }
    }
}
