package app.vocab.notebook

import app.vocab.notebook2.BelmeRiaRepository
import app.belmeria.BelmeRiaAnswerRequestDto
import app.belmeria.answerLabelOf
import syrevel.ServerError
import syrevel.TodayProgress
import syrevel.BelmeRiaAnswerOutcome
import syrevel.BelmeRiaAnswerSubmission

/**
 * Case 3 of the merged app.vocab.notebook.NotebookCoroutine (suspend blocks chosen by caseIndex), moved
 * here beside it because nothing in the tree creates it: submits a notebook answer and builds the answer outcome (reads BelmeRiaRepository.submitAnswer/markAnswered, in no version of the repository).
 * The lines are as they stood there.
 */
class NotebookAnswerSubmitCoroutine(
    private val caseIndex: Int,
    private val receiver: Any?,
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val thirdArg: Any?,
) : suspend () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(): Any? {
        return when (caseIndex) {
            3 -> {
                val submission = secondArg as BelmeRiaAnswerSubmission
                val repository = firstArg as BelmeRiaRepository
                val result = repository.submitAnswer(submission.sessionId, thirdArg as BelmeRiaAnswerRequestDto)
                // Only an explicit false rejects. A missing flag counts as accepted.
                val rejected = result.accepted == false
                val points = result.points ?: 0
                val outcome = BelmeRiaAnswerOutcome(
                    !rejected,
                    result.correct ?: false,
                    result.advance ?: true,
                    result.sessionCompleted ?: false,
                    answerLabelOf(result.grade),
                    result.feedback,
                    if (points < 0) 0 else points,
                    result.progress?.let { progress ->
                        val correct = progress.correctCount ?: 0
                        val wrong = progress.wrongCount ?: 0
                        // A missing total is rebuilt from the counts, e.g. 3 correct and 2 wrong
                        // give 5.
                        TodayProgress(progress.total ?: correct + wrong, correct, wrong)
                    },
                    result.mastered ?: false,
                )
                // The outcome is built before this check but dropped when the answer is rejected.
                // Only an accepted answer marks the card as answered.
                if (rejected) {
                    throw ServerError(200, "answer_not_accepted", true)
                }
                repository.markAnswered(submission.cardId)
                outcome
            }
            else -> throw IllegalArgumentException("caseIndex $caseIndex")
        }
    }
}
