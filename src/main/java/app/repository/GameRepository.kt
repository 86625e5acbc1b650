package app.repository

import app.session3.QuizRoundHelper
import javax.inject.Inject
import kotlin.random.Random
import syrevel.BelmeRiaSessionWord
import syrevel.BelmeRiaWhackRound
import syrevel.BelmeRiaWhackState
import syrevel.CardState2
import syrevel.FinishedOutcome
import syrevel.GameConfig
import syrevel.HasState
import syrevel.NextRound
import syrevel.NextWave
import syrevel.NextWordAction
import syrevel.VocabWhackCard
import syrevel.WordFailedAction

/**
 * The whack game's steps over the session's words. Each word is asked in rounds of LAST_WAVE + 1
 * waves of cards; when the last wave of round maxRounds passes without a hit, the word is missed
 * and the game moves on to the next word.
 */
class GameRepository @Inject constructor() {

    fun nextAction(state: BelmeRiaWhackState, config: GameConfig, random: Random): HasState {
        if (state.awaitingNextWord) {
            val next = state.copy(
                currentWordIndex = state.currentWordIndex + 1,
                round = null,
                awaitingNextWord = false,
            )
            val nextWord = next.currentWord ?: return FinishedOutcome(next)
            return NextWordAction(next.copy(round = buildRound(next, nextWord, 0, 0, random)))
        }
        val word = state.currentWord ?: return FinishedOutcome(state)
        val round = state.round
            ?: return NextRound(state.copy(round = buildRound(state, word, 0, 0, random)))
        if (round.waveIndex < LAST_WAVE) {
            return NextWave(state.copy(round = buildRound(state, word, round.roundIndex, round.waveIndex + 1, random)))
        }
        if (round.roundIndex < (config.whack?.maxRounds ?: 0)) {
            return NextRound(state.copy(round = buildRound(state, word, round.roundIndex + 1, 0, random)))
        }
        // Out of rounds: the word is missed at its first attempt and its card goes down.
        val answerCard = round.cards.firstOrNull { it.isAnswer }
        val failedRound = answerCard?.let { round.withCardState(it.cardId, CardState2.DYING) } ?: round
        return WordFailedAction(
            state.copy(
                round = failedRound,
                buffer = state.buffer.withFirstAttempt(word.vocabularyId),
                awaitingNextWord = true,
            ),
            word.vocabularyId,
        )
    }

    /** A wave of cards for word; with too few other words for distractors, the answer card alone. */
    private fun buildRound(
        state: BelmeRiaWhackState,
        word: BelmeRiaSessionWord,
        roundIndex: Int,
        waveIndex: Int,
        random: Random,
    ): BelmeRiaWhackRound =
        QuizRoundHelper.buildQuizRound(state.words, word, waveIndex, roundIndex, random, state.displayMode)
            ?: run {
                val hole = random.nextInt(6)
                BelmeRiaWhackRound(
                    roundIndex = roundIndex,
                    waveIndex = waveIndex,
                    answerWordId = word.vocabularyId,
                    cards = listOf(
                        VocabWhackCard(
                            "${word.vocabularyId}_r${roundIndex}w${waveIndex}_h$hole",
                            word,
                            hole,
                            true,
                            CardState2.UP,
                        )
                    ),
                )
            }

    private companion object {
        /** Waves 0 and 1 show three cards, the later ones two (QuizRoundHelper). */
        const val LAST_WAVE = 2
    }
}
