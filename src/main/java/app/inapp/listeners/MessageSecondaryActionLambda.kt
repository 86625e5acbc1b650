/*
 * Casts its argument to InAppContext and launches a MessageSecondaryActionJob for the stored
 * action, like MessageActionLambda but with a different job.
 */
package app.inapp.listeners

import app.util.ViewModelUtils

class MessageSecondaryActionLambda(
    private val message: InAppMessage,
    private val action: InAppAction
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        val inAppContext = p1 as InAppContext
        ViewModelUtils.launch(true,
            MessageSecondaryActionJob(
                action,
                message,
                inAppContext
            )
        )
    }
}
