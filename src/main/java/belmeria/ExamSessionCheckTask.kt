package belmeria

import exam.ExamViewModel
import exam.ShowSummaryEvent
import kotlinx.coroutines.CoroutineScope

/**
 * Moved from [ResumableTask] kind 17 (nothing in the tree creates it). [receiver] and [argument]
 * are the objects that kind read; the lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
internal class ExamSessionCheckTask(
    private val receiver: Any?,
    private val argument: Any?
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return run {
                val examViewModel = argument as ExamViewModel
                // Waits until case 16 has finished, whether or not it succeeded. It then stops if
                // there is no config, no session yet, or the exam is already finished.
                examViewModel.readySignal.await()
                val config = examViewModel.config
                if (config == null || examViewModel.session == null || examViewModel.isFinished) {
                    return Unit
                }
                val query = ExamViewModel.buildQuery(config)
                val questions = examViewModel.questionRepository.loadQuestions(query) as List<*>
                if (questions.isNotEmpty()) {
                    examViewModel.events.trySend(
                        ShowSummaryEvent(ExamViewModel.buildSummary(examViewModel, query, questions))
                    )
                }
                Unit
            }
    }
}
