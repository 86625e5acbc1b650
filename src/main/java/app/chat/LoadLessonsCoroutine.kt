/*
 * Runs one of four background jobs for ChatViewModel: collecting card preferences, loading
 * analytics state, or observing alphabet lessons at the view model's level or at level 1.
 */
package app.chat

import app.collectors.StateCollector
import app.lessons.AlphabetLessonFlows
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

// Coroutine body started by ChatViewModel; the mode selects which work it runs.
public class LoadLessonsCoroutine(private val viewModel: ChatViewModel, private val mode: Int) : suspend (CoroutineScope) -> Any? {
    public override suspend fun invoke(scope: CoroutineScope): Any? {
        when (mode) {
            0 -> {
                androidx.lifecycle.CardPrefsSource.prefsFlow().collect(StateCollector(viewModel, 10))
                return Unit
            }
            1 -> {
                // This is the only branch whose result is not Unit; it hands back whatever
                // loadState returns.
                return viewModel.analyticsLoader.loadState()
            }
            2 -> {
                // collectLatest cancels a running ChatFlowAction block when a newer lesson value
                // arrives, so only the latest emission is fully handled.
                AlphabetLessonFlows.observeLessons(viewModel.lessonSource, viewModel.lessonLevel).collectLatest(ChatFlowAction(viewModel, 1))
                return Unit
            }
            else -> {
                // Every mode other than 0, 1 and 2 lands here, with the level fixed at 1.
                AlphabetLessonFlows.observeLessons(viewModel.lessonSource, 1).collectLatest(ChatFlowAction(viewModel, 4))
                return Unit
            }
        }
    }
}
