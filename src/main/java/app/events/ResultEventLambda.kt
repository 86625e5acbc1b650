package app.events

import app.lesson.download2.ClickListenerA
import app.lesson.download2.PromoViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Runs a test-data action of [viewModel] and then reports it through the view model's events:
 * [event] when it went through, DISABLED when the action answered false (the sale controls do
 * nothing while test mode is off).
 */
class ResultEventLambda(
    private val viewModel: PromoViewModel,
    private val event: ClickListenerA,
    private val action: suspend () -> Any?,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = action()
        viewModel.events.trySend(if (result == false) ClickListenerA.DISABLED else event)
    }
}
