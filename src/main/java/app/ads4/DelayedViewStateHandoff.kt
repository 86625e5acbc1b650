package app.ads4

import app.events.ViewState
import app.events.ActionListener
import kotlinx.coroutines.delay

/**
 * Body of the R8-merged suspend lambda app.ads4.DalbeNexSuspendLambda (variant 0: waits timeMillis, then hands a ViewState to an ActionListener's handler (app.events.ActionListener/ViewState are not in the tree)), moved here because
 * nothing in the tree creates this variant. The lines are as they stood there; [receiver], [argument]
 * and [timeMillis] are its inputs, as in DalbeNexSuspendLambda.
 */
class DelayedViewStateHandoff(
    private val caseIndex: Int,
    private var receiver: Any?,
    private var argument: Any?,
    private var timeMillis: Long = 0L,
) {

    /** Variant 0: waits [timeMillis], then hands the state to the listener's handler. */
    constructor(timeMillis: Long, listener: ActionListener, viewState: ViewState) : this(
        0, listener, viewState, timeMillis,
    )

    suspend fun invokeSuspend(): Any? {
        return when (caseIndex) {
            0 -> {
                delay(timeMillis)
                val listener = receiver as ActionListener
                // The handler runs only after the full delay; a cancellation during the delay
                // skips it.
                listener.handler.handle(argument as ViewState)
                Unit
            }

            else -> throw IllegalArgumentException("variant " + caseIndex)
        }
    }
}
