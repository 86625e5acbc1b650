/*
 * Builds the cards of a quiz round and tracks speaking attempts; buildQuizRound returns null when
 * DistractorPicker finds no distractors, and buildWave reuses it with round index 0.
 */
package app.session3

import app.quiz.DistractorPicker
import kotlin.random.Random
import syrevel.AnswerResult
import syrevel.CardState2
import syrevel.DisplayMode
import syrevel.SpeakingAttempts
import syrevel.BelmeRiaSessionWord
import syrevel.BelmeRiaWhackRound
import syrevel.BelmeRiaSlashWave
import syrevel.VocabWhackCard

object QuizRoundHelper {
    fun updateAttempts(attempts: SpeakingAttempts, result: AnswerResult): SpeakingAttempts {
        return when (result) {
            // A correct or near answer keeps both counts and resets the unclear streak: (1,2,2)
            // becomes (1,2,0).
            AnswerResult.CORRECT, AnswerResult.NEAR -> SpeakingAttempts(attempts.wrongCount, attempts.unclearCount, 0)
            // UNCLEAR raises both the unclear count and the streak: (1,2,2) becomes (1,3,3).
            AnswerResult.UNCLEAR -> SpeakingAttempts(
                attempts.wrongCount,
                attempts.unclearCount + 1,
                attempts.unclearStreak + 1,
            )
            // WRONG raises wrongCount and resets the streak: (1,2,2) becomes (2,2,0).
            AnswerResult.WRONG -> SpeakingAttempts(
                attempts.wrongCount + 1,
                attempts.unclearCount,
                0,
            )
            else -> SpeakingAttempts(attempts.wrongCount, attempts.unclearCount, 0)
        }
    }

    fun buildQuizRound(
        words: List<BelmeRiaSessionWord>,
        source: BelmeRiaSessionWord,
        index: Int,
        roundIndex: Int,
        seed: Random,
        displayMode: DisplayMode,
    ): BelmeRiaWhackRound? {
        val expectedId = source.vocabularyId
        // The first words show three cards, later ones two
        val cardCount = if (index <= 1) 3 else 2
        // One card is the answer, so index 0 needs 2 distractors and index 2 needs 1.
        val distractorCount = cardCount - 1
        val distractors = DistractorPicker.pickDistractors(
            words, source, distractorCount, seed, displayMode,
        ) ?: return null
        // Each card takes a distinct hole out of six
        val correctHole = (0 until 6).shuffled(seed).take(cardCount)
        // The picker, the hole shuffle and this shuffle draw from one Random in this order, so a
        // generator at the same state rebuilds the same round.
        val entities: List<BelmeRiaSessionWord> = (distractors + source).shuffled(seed)
        // Cards pair with holes by position and are then sorted by hole; a cardId joins answer id,
        // round, wave and hole, as in v7_r2w0_h4.
        val cards = entities.zip(correctHole).map { (entity, holeIndex) ->
            VocabWhackCard(
                cardId = "${expectedId}_r${roundIndex}w${index}_h${holeIndex}",
                word = entity,
                holeIndex = holeIndex,
                isAnswer = entity.vocabularyId == expectedId,
                state = CardState2.UP,
            )
        }.sortedBy { it.holeIndex }

        return BelmeRiaWhackRound(
            roundIndex = roundIndex,
            waveIndex = index,
            answerWordId = expectedId,
            cards = cards,
        )
    }

    /** The slash game's wave for source: the same cards as a whack wave, in slot order. */
    fun buildWave(
        words: List<BelmeRiaSessionWord>,
        source: BelmeRiaSessionWord,
        waveIndex: Int,
        seed: Random,
        displayMode: DisplayMode,
    ): BelmeRiaSlashWave? =
        buildQuizRound(words, source, waveIndex, 0, seed, displayMode)
            ?.let { BelmeRiaSlashWave(it.waveIndex, it.answerWordId, it.cards) }
}
