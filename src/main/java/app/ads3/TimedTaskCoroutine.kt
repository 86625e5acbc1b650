/*
 * Suspending helpers that wait and then act: a delayed callback, a speech scoring timeout, two
 * countdowns for offer view models, and an IapViewModel timeout. Each one relies on delay being
 * cancellable, so cancelling the calling coroutine before the wait ends skips the action. The
 * countdowns recompute the remaining time from the wall clock on every pass and sleep until the
 * next whole-second boundary. They clear the view model's countdownJob before signalling expiry.
 */
package app.ads3

import app.eventcleanup.RemainingTime
import app.functions.SpeakEngine
import app.lesson.download2.OfferClock
import app.lesson.download2.OfferSessionViewModel
import app.lesson.download2.OfferViewModel
import app.premium.IapViewModel
import kotlinx.coroutines.delay
import speech2.EngineKind
import speech2.SpeechError
import speech2.SpeechErrorCode
import timber.log.Timber
import java.util.Locale

class TimedTaskCoroutine {

    /**
     * Coroutine pour exécuter une tâche après un délai.
     */
    suspend fun runAfterDelay(waitMs: Long, action: () -> Unit) {
                    delay(waitMs)
                    action()
    }

    /**
     * Coroutine pour gérer un timeout de scoring.
     */
    suspend fun runScoringTimeout(engine: SpeakEngine, waitMs: Long) {
                    delay(waitMs)
                    val log = Timber.Forest
                    log.tag("SpeakEngine")
                    log.w("scoring timeout after ${waitMs}ms")

                    // Only a Google engine gets onGoogleFailure; any engine is then cancelled if
                    // present.
                    if (engine.activeEngineType == EngineKind.GOOGLE) {
                        engine.onGoogleFailure("timeout", false)
                    }
                    engine.engine?.cancel()

                    // The same SCORING_TIMEOUT error, carrying the wait in its detail, goes to
                    // both the error report and the callback.
                    val error = SpeechError(
                        code = SpeechErrorCode.SCORING_TIMEOUT,
                        detail = "wait_ms:$waitMs"
                    )
                    engine.reportSpeakingError(error)
                    engine.callback.onResult(error)
    }

    /**
     * Coroutine pour décrémenter le timer d'offre.
     */
    suspend fun runOfferCountdown(viewModel: OfferViewModel, expiresAtEpochMs: Long) {
                    while (true) {
                        // Recomputing from the wall clock on each pass avoids drift from the
                        // delays. With 5300 ms left, the loop shows 5 seconds and waits 300 ms;
                        // with exactly 5000 ms left, it waits a full 1000 ms.
                        val remaining = expiresAtEpochMs - System.currentTimeMillis()
                        val clock = if (remaining <= 0L) {
                            RemainingTime(0, 0L, true)
                        } else {
                            // Attente jusqu'à la prochaine seconde entière (1000 ms si pile sur la seconde)
                            val rest = remaining % 1000L
                            RemainingTime((remaining / 1000L).toInt(), if (rest != 0L) rest else 1000L, false)
                        }
                        if (clock.isFinished) {
                            // countdownJob is cleared before onOfferExpired runs, and the loop
                            // returns without a final display update.
                            viewModel.countdownJob = null
                            viewModel.onOfferExpired()
                            return
                        }

                        val remainingMs = if (clock.remainingSeconds > 0) clock.remainingSeconds else 0
                        val hh = remainingMs / 3600
                        val mm = (remainingMs % 3600) / 60
                        val ss = remainingMs % 60
                        // For 3725 seconds this gives 01:02:05; Locale.US keeps the digits ASCII.
                        val text = String.format(Locale.US, "%02d:%02d:%02d", hh, mm, ss)

                        viewModel.stateFlow.value = OfferClock(text)

                        delay(clock.nextTickDelayMs)
                    }
    }

    /**
     * Coroutine pour décrémenter le timer d'offre de la session.
     */
    suspend fun runSessionCountdown(viewModel: OfferSessionViewModel, expiresAtMs: Long) {
                    while (true) {
                        val remaining = expiresAtMs - System.currentTimeMillis()
                        val clock = if (remaining <= 0L) {
                            RemainingTime(0, 0L, true)
                        } else {
                            // Attente jusqu'à la prochaine seconde entière (1000 ms si pile sur la seconde)
                            val rest = remaining % 1000L
                            RemainingTime((remaining / 1000L).toInt(), if (rest != 0L) rest else 1000L, false)
                        }
                        // Unlike the offer loop, the display is also updated on the finishing
                        // pass, before finishCountdown.
                        viewModel.updateDisplay(clock.remainingSeconds)

                        if (clock.isFinished) {
                            viewModel.countdownJob = null
                            viewModel.finishCountdown()
                            break
                        }

                        delay(clock.nextTickDelayMs)
                    }
    }

    /**
     * Coroutine pour notifier le view model après un délai.
     */
    suspend fun runDelayedTimeout(viewModel: IapViewModel, delayMs: Long) {
                    // onTimeout runs only if the coroutine is not cancelled during the wait.
                    delay(delayMs)
                    viewModel.onTimeout()
    }

}
