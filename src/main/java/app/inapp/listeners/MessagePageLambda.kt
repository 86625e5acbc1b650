/*
 * Launches a MessagePageJob for the stored page once the argument is cast to InAppContext; a
 * suppressed message launches nothing, though the cast still runs first.
 */
package app.inapp.listeners

import app.util.ViewModelUtils

class MessagePageLambda(
    private val message: InAppMessage,
    private val page: InAppPage
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        val inAppContext = p1 as InAppContext
        // Don't do anything if the message is suppressed
        if (!message.suppressed) {
            ViewModelUtils.launch(true,
                MessagePageJob(
                    inAppContext,
                    message,
                    page
                )
            )
        }
    }
}
