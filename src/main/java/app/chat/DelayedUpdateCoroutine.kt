/*
 * Runs the scheduled-card daily trigger evaluation for a given time from a coroutine, optionally
 * switching to the view model's I/O dispatcher first.
 */
package app.chat

import app.command.CardType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

// Mode 0 evaluates the trigger directly; other modes rerun mode 0 on the view model's dispatcher.
public class DelayedUpdateCoroutine(private val viewModel: ChatViewModel, private val time: Long, private val mode: Int) : suspend (CoroutineScope) -> Unit {
    /**
     * The completion argument is ignored.
     */
    constructor(viewModel: ChatViewModel, time: Long, completion: Continuation<*>?, mode: Int) : this(viewModel, time, mode)

    public override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {
            0 -> {
                viewModel.analytics.evaluateDailyTrigger(CardType.SCHEDULED, time, false)
            }
            else -> {
                // Suspends the caller until the nested mode-0 evaluation completes on that
                // dispatcher.
                withContext(viewModel.ioDispatcher, DelayedUpdateCoroutine(viewModel, time, 0))
            }
        }
    }
}
