/*
 * Callback that casts its argument to InAppContext, throwing if it is null or another type, then
 * launches a MessageActionJob for the stored action.
 */
package app.inapp.listeners

import app.util.ViewModelUtils

class MessageActionLambda(
    private val message: InAppMessage,
    private val action: InAppAction
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        val inAppContext = p1 as InAppContext
        ViewModelUtils.launch(true,
            MessageActionJob(
                action,
                message,
                inAppContext
            )
        )
    }
}
