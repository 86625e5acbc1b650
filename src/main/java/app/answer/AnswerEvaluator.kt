package app.answer

import syrevel.AttemptResult
import syrevel.EndReason
import syrevel.GameBuffer
import syrevel.NotebookGameSummary
import syrevel.PraiseTier
import syrevel.StudyMode
import syrevel.BelmeRiaSessionWord
import syrevel.WordResult
import javax.inject.Inject

/** Turns a finished notebook game's buffer into the summary that is shown and sent. */
class AnswerEvaluator @Inject constructor() {

    /**
     * One result per word that got a first attempt, in word order. The duration is the used part of
     * the timer. The tier follows the share of words right at the first attempt; a game with no
     * words has none.
     */
    fun summarize(
        mode: StudyMode,
        words: List<BelmeRiaSessionWord>,
        scoring: GameBuffer,
        endReason: EndReason,
        timerTotalMs: Long,
        timerRemainingMs: Long,
    ): NotebookGameSummary {
        val results = ArrayList<WordResult>()
        for (word in words) {
            val id = word.vocabularyId
            val outcome = scoring.firstAttempts[id] ?: continue
            results += WordResult(id, outcome, id in scoring.hinted, id in scoring.solved)
        }
        val correct = results.count { it.outcome == AttemptResult.CORRECT }
        val tier = when {
            words.isEmpty() -> null
            correct * 10 >= words.size * 8 -> PraiseTier.TOP
            correct * 2 >= words.size -> PraiseTier.MID
            else -> PraiseTier.LOW
        }
        return NotebookGameSummary(
            mode,
            results,
            correct,
            words.size,
            (timerTotalMs - timerRemainingMs).coerceAtLeast(0L),
            endReason,
            tier,
        )
    }
}
