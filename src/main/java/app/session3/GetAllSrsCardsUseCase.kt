package app.session3

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.runningFold
import syrevel.BelmeRiaAnswerSubmission

/**
 * One notebook word as a review card: how many of its answers have been saved.
 */
data class SrsCard(
    val wordId: String,
    val totalReviews: Int,
)

/**
 * The notebook's review cards, one per answered word, re-sent after every saved answer (the units
 * screen reloads when the number of reviewed cards changes).
 *
 * The tree holds no store of SRS cards: the server keeps the review history and no response the
 * app reads carries a per-word total. So [SrsCard.totalReviews] counts only the answers saved
 * while the flow is collected (AnswerSubmitUseCase.submittedAnswers, shared by every session);
 * it starts empty and is not the server's lifetime count.
 */
class GetAllSrsCardsUseCase @Inject constructor(
    private val answerSubmitUseCase: AnswerSubmitUseCase,
) {
    operator fun invoke(): Flow<List<SrsCard>> =
        answerSubmitUseCase.submittedAnswers
            .runningFold(emptyMap<String, Int>()) { counts, answer: BelmeRiaAnswerSubmission ->
                counts + (answer.wordId to (counts[answer.wordId] ?: 0) + 1)
            }
            .map { counts -> counts.map { (wordId, reviews) -> SrsCard(wordId, reviews) } }
}
