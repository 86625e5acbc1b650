package belmeria

import examquery.AnswerRecord
import app.events3.PracticeViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Moved from [ResumableTask] kind 25 (nothing in the tree creates it). [receiver] and [argument]
 * are the objects that kind read; the lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
internal class PracticeAnswersReplayTask(
    private val receiver: Any?,
    private val argument: Any?
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return run {
                val practiceViewModel = argument as PracticeViewModel
                for (answer in practiceViewModel.answers) {
                    PracticeViewModel.handleAnswer(practiceViewModel, answer as AnswerRecord)
                }
                Unit
            }
    }
}
