/*
 * Callback that casts its argument to InAppContext and launches a MessageCloseJob for the stored
 * message, with no suppression check.
 */
package app.inapp.listeners

import app.util.ViewModelUtils

class MessageCloseLambda(
    private val message: InAppMessage
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        val inAppContext = p1 as InAppContext
        ViewModelUtils.launch(true,
            MessageCloseJob(
                inAppContext,
                message
            )
        )
    }
}
