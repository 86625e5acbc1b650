package app.auth.listeners

import app.lesson.question2.MatchingQuestionFragment
import app.model2.QuestionAnswered

/**
 * Kind 12 of the R8-merged ActionSupplier, moved here because nothing in the tree creates it
 * (creators pass 0, 1, 11 and 13): a MatchingQuestionFragment reporting its pairs as answered
 * (currentQuestion/questionListener/pairsLiveData are absent in the tree's fragment). The lines
 * are as they stood there.
 */
class MatchingPairsAnswerReport(
    internal val target: Any,
) : () -> Any? {
    override fun invoke(): Any? = when (12) {
        // The answer is always reported as correct. Pairs become "left-right" strings, e.g. left 3
        // and right 7 give "3-7". Nothing is reported when there is no current question.
        12 -> (target as MatchingQuestionFragment).let { fragment ->
            fragment.currentQuestion()?.let { q ->
                fragment.questionListener?.onAnswered(
                    q.questionId,
                    QuestionAnswered(
                        questionId  = q.questionId,
                        questionKind = q.kind,
                        userAnswered = fragment.viewModel.pairsLiveData.value
                            ?.map { "${it.leftId}-${it.rightId}" } ?: emptyList(),
                        correct   = true,
                    )
                )
            }
            Unit
        }
        else -> null
    }
}
