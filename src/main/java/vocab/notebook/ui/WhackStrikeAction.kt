package vocab.notebook.ui

import app.math.ScoreMath
import belmeria.AudioQueuedEffect
import belmeria.AudioSource
import belmeria.PlayAudioEffect
import belmeria.VocabGameViewModel
import belmeria.BelmeRiaWhackUiState
import syrevel.Accepted
import syrevel.EndReason
import syrevel.SoundCue
import syrevel.BelmeRiaWhackState

/**
 * Moved from [BelmeRiaActionInvoker] kind 2 (nothing in the tree creates it): the whack game's hammer strike (VocabGameViewModel engine/hammerState/hitEvaluator, BelmeRiaWhackUiState.copyWith, ScoreMath: another version).
 * The lines stand as they stood there; the bound receiver and the kind are constructor parameters.
 */
class WhackStrikeAction(private val receiver: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            2 -> {
                val receiver = this.receiver as VocabGameViewModel
                val stateFlow = receiver.stateFlow
                val engine = receiver.engine
                // A strike counts only while the game runs and is not paused. Any missing round,
                // hammer state, session or config makes it a no-op.
                if (receiver.isRunning() && !(stateFlow.value as BelmeRiaWhackUiState).isPaused) {
                    val currentRound = engine.currentRound
                    val effects = engine.effects
                    if (currentRound != null) {
                        val word = currentRound.word
                        val hammerState = receiver.hammerState
                        if (hammerState != null) {
                            val session = engine.session
                            if (session != null) {
                                val config = receiver.currentConfig()
                                if (config != null) {
                                    val elapsedMs = engine.elapsedMs()
                                    val hitEvaluator = receiver.hitEvaluator
                                    val roundWord = currentRound.word
                                    val laneIndex = hammerState.laneIndex
                                    // A strike is not the first when a pending target exists, the
                                    // hammer is unlocked and a current target is present.
                                    val firstStrike = !(hammerState.pendingTarget != null && !hammerState.isLocked && hammerState.currentTarget() != null)
                                    val result = hitEvaluator.evaluate(roundWord, laneIndex, firstStrike, session, elapsedMs)
                                    if (result is Accepted) {
                                        val target = hammerState.currentTarget()
                                        if (target != null) {
                                            val newSession = result.session
                                            val combo = result.combo
                                            val counters = hammerState.counters
                                            val currentTarget = hammerState.currentTarget()
                                            // The last argument is the mask of fields that keep their current values.
                                            receiver.hammerState = BelmeRiaWhackState.copyWith(hammerState, combo, 0, null,
                                                    if (currentTarget != null) counters.next(currentTarget.key) else counters, false, 109)
                                            engine.session = newSession
                                            val muted = (stateFlow.value as BelmeRiaWhackUiState).muted
                                            com.bumptech.glide.e_2.C(receiver.sounds, SoundCue.HIT, muted)
                                            // The next round is scheduled from the same elapsed
                                            // time used to evaluate the hit.
                                            receiver.nextRound = engine.scheduleNext(config.interval, elapsedMs)
                                            // Null when the word has no clip for this target or
                                            // sound is muted; audioSkipped below follows from
                                            // this.
                                            var audioUrl = currentRound.audioUrls[target.key] as String?
                                            if (audioUrl == null || muted) {
                                                audioUrl = null
                                            }
                                            val deadline = newSession.deadline(elapsedMs)
                                            // Retries from the latest state until compareAndSet
                                            // succeeds, so concurrent updates are not lost. The
                                            // score grows only when the word's points are
                                            // positive.
                                            do {
                                                val value = stateFlow.value
                                                val currentState = value as BelmeRiaWhackUiState
                                                val comboCount = result.combo
                                                val audioSkipped = audioUrl == null
                                            } while (!stateFlow.compareAndSet(value,
                                                    VocabGameViewModel.applyRound(BelmeRiaWhackUiState.copyWith(currentState, null, null, null, null, 0L, null, 0L,
                                                    null, 0L, 0, null, 0L, false,
                                                    if (word.points() > 0L) ScoreMath.add(currentState.score, word.points()) else currentState.score, comboCount, true, audioSkipped,
                                                    null, true, true, null, null, false, false, false, false,
                                                    null, 535052287), deadline, currentRound)))
                                            // Effects are sent only after the state has committed.
                                            // trySend does not suspend, and its result is ignored.
                                            if (audioUrl != null) {
                                                effects.trySend(PlayAudioEffect(AudioSource(audioUrl)))
                                                effects.trySend(AudioQueuedEffect)
                                            }
                                            val endReason = result.endReason
                                            // On timeout the hit is still scored first, then the
                                            // engine ends at the session deadline.
                                            if (endReason == EndReason.TIMEOUT) {
                                                engine.end(EndReason.TIMEOUT, deadline)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                Unit
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
