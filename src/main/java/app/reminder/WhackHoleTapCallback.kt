package app.reminder

import bonus.BonusBadges
import kotlinx.coroutines.flow.update
import reveal.RevealFactory
import syrevel.DisplayMode
import vocabgame.GameEndReason
import vocabgame.GameSound
import vocabgame.HitOutcome
import vocabgame.HoleState
import vocabgame.WhackHitResult
import belmeria.FeedbackEffect
import belmeria.SpeakFeedback
import belmeria.WhackFeedback
import belmeria.WhackFeedbackKind
import belmeria.WhackPhase
import belmeria.WhackViewModel

/**
 * Moved from [BelmeRiaCallbackDispatcher] id 17 (nothing in the tree creates it): the whack game's hole tap (WhackViewModel, vocabgame.HoleState/HitOutcome/WhackHitResult, BonusBadges: in no file).
 * The lines stand as they stood there; the bound receiver and the id are constructor parameters.
 */
class WhackHoleTapCallback(private val boundReceiver: Any?, private val functionId: Int) : (Any?) -> Any? {
    private fun onWhackHoleTapped(p1: Any?): Any {
        val holeId = p1 as String
        val viewModel = boundReceiver as WhackViewModel
        val uiState = viewModel.uiState
        val session = viewModel.session
        // These early returns leave state untouched and play no sound; only the shown-time checks
        // below give miss feedback.
        if (!viewModel.isPlaying()) return Unit
        val setup = session.setup
        val effects = session.effects
        if (setup == null) return Unit
        val config = setup.config
        val round = viewModel.round ?: return Unit
        val board = round.board
        val timeWindow = session.timeWindow ?: return Unit
        val speed = viewModel.currentSpeed() ?: return Unit
        val hammerMs = speed.hammerMs
        val now = session.now()
        val hole = uiState.value.holes.firstOrNull { it.id == holeId } ?: return Unit
        // A missing elapsed time counts as 0, so the tap is checked against shownAt as if the
        // round had just started.
        val elapsed = viewModel.elapsedInRound(now) ?: 0L
        if (hole.state == HoleState.UP) {
            // A hole can only be hit while its word is actually shown.
            if (elapsed < hole.shownAt) {
                viewModel.playSound(GameSound.HAMMER_MISS)
                return Unit
            }
            val hiddenAt = hole.hiddenAt
            if (hiddenAt != null && elapsed >= hiddenAt) {
                viewModel.playSound(GameSound.HAMMER_MISS)
                return Unit
            }
        }
        val card = board?.cardById(holeId)
        // Only an unanswered round whose tapped card is up gets judged. Anything else yields
        // IGNORED, which the code below turns into no state change and no sound.
        val result = if (board != null && !round.answered && round.currentWord() != null && card != null &&
            card.state == HoleState.UP
        ) {
            val cardId = card.id
            val judged = viewModel.answerJudge.judge(round.streak, board.promptId, card.word.id)
            val streak = judged.streak
            val bonusMs = config.timeBonusMs()
            // Right and wrong hits alike add the configured time bonus to the window, and a
            // negative bonus counts as 0. With extraMs 2000 and a 1500 bonus the window gets 3500,
            // and the timeout test uses this extended window.
            val extended = timeWindow.copy(extraMs = timeWindow.extraMs + (if (bonusMs < 0L) 0L else bonusMs))
            val timedOut = extended.remaining(now) <= 0L
            if (!judged.isCorrect) {
                val nextRound = round.copy(board = board.withCardState(cardId, HoleState.WRONG), streak = streak)
                WhackHitResult(HitOutcome.WRONG, nextRound, extended, if (timedOut) GameEndReason.TIMEOUT else null)
            } else {
                val nextRound = round.copy(
                    board = board.withCardState(cardId, HoleState.RIGHT),
                    streak = streak,
                    answered = true,
                )
                val words = nextRound.words
                // answered was just set to true, so the current word counts as done. With 5 words
                // and index 4, 4 + 1 = 5 reaches the size and the round is COMPLETED. An empty
                // word list never completes, and completion takes precedence over a timeout
                // reached on the same hit.
                val endReason = if (words.isNotEmpty() &&
                    (nextRound.index + (if (nextRound.answered) 1 else 0)).coerceIn(0, words.size) >= words.size
                ) {
                    GameEndReason.COMPLETED
                } else if (timedOut) {
                    GameEndReason.TIMEOUT
                } else {
                    null
                }
                WhackHitResult(HitOutcome.CORRECT, nextRound, extended, endReason)
            }
        } else {
            WhackHitResult(HitOutcome.IGNORED, round, timeWindow, null)
        }
        val outcome = result.outcome
        if (outcome != HitOutcome.IGNORED) {
            val nextRound = result.round
            viewModel.round = nextRound
            val nextWindow = result.timeWindow
            session.timeWindow = nextWindow
            val nextBoard = nextRound.board
            val hitCard = nextBoard?.cardById(holeId)
            val cardIndex = hitCard?.index
            val autoAdvance = uiState.value.autoAdvance
            viewModel.hammerUntil = session.deadline(hammerMs, now)
            viewModel.swingUntil = session.deadline(450L, now)
            val remaining = nextWindow.remaining(now)
            viewModel.playSound(GameSound.HAMMER)
            if (outcome == HitOutcome.CORRECT) {
                viewModel.pendingHoleId = null
                // With auto-advance, the reveal lasts only as long as the hammer and the combo
                // updates at once. Without it, the reveal uses the speed's revealMs and the game
                // waits for the player to continue.
                viewModel.revealUntil = session.deadline(if (autoAdvance) hammerMs else speed.revealMs, now)
                viewModel.awaitingNext = !autoAdvance
                if (autoAdvance) {
                    viewModel.combo = nextRound.streak.combo()
                }
                val cards = nextBoard?.cards ?: emptyList()
                // The hit hole hides max(300, hammerMs - 220) ms after the tap: a 600 ms hammer
                // gives 380 ms, while 400 ms is floored at 300. Every other hole hides no later
                // than now, and one with no scheduled hide gets the current elapsed time. Holes no
                // longer on the board drop out of the map.
                viewModel.hideAt = cards.associate { other ->
                    val hide = if (other.id == holeId) {
                        maxOf(300L, hammerMs - 220L) + elapsed
                    } else {
                        minOf(viewModel.hideAt[other.id] ?: elapsed, elapsed)
                    }
                    other.id to hide
                }
                uiState.update { current ->
                    val holes = if (nextBoard != null) viewModel.buildHoles(nextBoard) else current.holes
                    val reveal = if (hitCard != null) {
                        RevealFactory.create(hitCard.word, session.setup?.displayMode ?: DisplayMode.KANJI)
                    } else {
                        null
                    }
                    WhackViewModel.withTimers(
                        current.copy(
                            phase = WhackPhase.FEEDBACK,
                            holes = holes,
                            hitIndex = cardIndex,
                            combo = viewModel.combo,
                            bonusBadge = if (config.timeBonusMs() > 0L) {
                                BonusBadges.withBonus(current.bonusBadge, config.timeBonusMs())
                            } else {
                                current.bonusBadge
                            },
                            reveal = reveal,
                            showReveal = true,
                        ),
                        remaining,
                        setup,
                    )
                }
                if (!autoAdvance) {
                    // Spoken feedback is posted only without auto-advance. The audio is looked up
                    // by the prompt id and is null when that word has no entry.
                    effects.post(FeedbackEffect(SpeakFeedback(setup.audioByWordId[nextBoard?.promptId])))
                }
            } else {
                viewModel.missUntil = session.deadline(300L, now)
                val penaltyEnd = elapsed + 300L
                val hideAt = viewModel.hideAt
                val previous = hideAt[holeId]
                // A wrong hit can only move the hole's hide time earlier. An existing earlier time
                // is kept, and a missing or later one becomes elapsed + 300.
                viewModel.hideAt = hideAt + (holeId to minOf(previous ?: penaltyEnd, penaltyEnd))
                uiState.update { current ->
                    val holes = if (nextBoard != null) viewModel.buildHoles(nextBoard) else current.holes
                    // The badge is refreshed only for a positive bonus, on wrong hits as on right
                    // ones.
                    val bonusBadge = if (config.timeBonusMs() > 0L) {
                        BonusBadges.withBonus(current.bonusBadge, config.timeBonusMs())
                    } else {
                        current.bonusBadge
                    }
                    WhackViewModel.withTimers(
                        current.copy(
                            holes = holes,
                            wrongHoleId = holeId,
                            hitIndex = cardIndex,
                            bonusBadge = bonusBadge,
                            feedback = WhackFeedback(WhackFeedbackKind.WRONG),
                        ),
                        remaining,
                        setup,
                    )
                }
                if (!autoAdvance) {
                    effects.post(FeedbackEffect(WrongFeedback))
                }
            }
            // Only TIMEOUT finishes the session in this handler, and it passes the time left on
            // the extended window.
            if (result.endReason == GameEndReason.TIMEOUT) {
                session.finish(GameEndReason.TIMEOUT, remaining)
            }
        }
        return Unit
    }

    override fun invoke(p1: Any?): Any? {
        return when (functionId) {
            17 -> onWhackHoleTapped(p1)
            else -> throw IllegalArgumentException("functionId $functionId")
        }
    }
}
