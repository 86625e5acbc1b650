/*
 * Suspend helpers that SmashViewModel2 runs in its coroutines: the per-second countdown, the
 * delayed floor start, the stamp sounds and the board price and sale loads. Each takes the view
 * model as owner and reads or writes its stateFlow and mutable fields directly. When the countdown
 * finds the session timed out, it hands the session to lockOnTimeout, which launches delayedStart;
 * 600 ms later that calls markStarted(true).
 */
package app.lesson.download2

import app.blackfriday.PlaybackSound
import app.blackfriday.BlackFridayPopupSeen
import app.animation2.PlayState as PlaybackState
import app.playback.AudioRepository as PlayerSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal object SmashCoroutine {
    suspend fun delayedStart(owner: SmashViewModel2) {
        delay(600L)
        owner.markStarted(canEmitEffect = true)
    }

    suspend fun joinFloorAndSend(owner: SmashViewModel2) {
        // Waits for the floor record that startFloor began, if there is one; a failed record
        // rethrows here, and FloorSettled is then never sent.
        owner.floorJob?.await()
        owner.effects.send(FloorSettled)
    }

    /** Kind 1 (joinFloorAndSend) as a coroutine body, for ClickActionListener's launch. */
    @JvmStatic
    fun joinFloorAndSendBlock(owner: SmashViewModel2): suspend CoroutineScope.() -> Any? = { joinFloorAndSend(owner) }

    /**
     * Runs once per displayed second and returns when the session is already locked or
     * checkTimeout locks it.
     */
    suspend fun tickLoop(owner: SmashViewModel2) {
        while (true) {
            val now = owner.nowProvider()
            val current = owner.stateFlow.value.session
            if (current.locked) return
            val disarmed = current.checkTimeout(now)
            if (disarmed.locked) {
                owner.lockOnTimeout(disarmed)
                return
            }

            // remaining time rounded up to whole seconds
            val remaining = current.remainingMillis(now)
            // Rounds up: 3200 ms gives 4 s, so wholeMs is 4000, and 0 or less gives 0.
            val wholeSec = ((remaining.coerceAtLeast(0L)) + 999) / 1000
            val wholeMs = wholeSec * 1000

            val previous = owner.lastTick
            owner.lastTick = wholeMs
            // the displayed second changed to one of the tick values: play the tick sound
            if (previous != null && wholeMs != previous && wholeMs in BlackFridayPopupSeen.DELAYS_MS) {
                owner.haptics.setSfxVolume(PlaybackSound.CLOCK_TICK, 1.0f)
            }

            // in the last two seconds, bump the playback rate once
            if (!owner.speedUpApplied && wholeMs <= 2000L) {
                // Set before the player check, so the bump is tried at most once while the flag
                // stays true.
                owner.speedUpApplied = true
                val p = (owner.playerHolder.delegate as PlayerSession).player
                if (!p.boosted) {
                    p.boosted = true
                    // apply immediately only while actually playing
                    if (p.state == PlaybackState.PLAYING) {
                        p.setPlaybackSpeed(1.1f)
                    }
                }
            }

            owner.stateFlow.update { it.copy(remainingMs = wholeMs) }

            // sleep until the next whole-second boundary
            var wait = remaining - (wholeMs - 1000)
            // When remaining is below -1000 the wait would be zero or negative, so this clamp
            // keeps the loop from spinning.
            if (wait < 1) wait = 1
            delay(wait)
        }
    }

    /**
     * Plays the cry 200 ms after the call and the stamp 300 ms after that.
     */
    suspend fun stampSequence(owner: SmashViewModel2) {
        val h = owner.haptics
        delay(200L)
        h.setSfxVolume(PlaybackSound.CRY, 1.0f)
        delay(300L)
        h.setSfxVolume(PlaybackSound.STAMP, 1.0f)
    }

    // loadStateInBackground() moved to app/lesson/download2/SmashFloorPriceSteps.kt (nothing calls it).

    suspend fun runProgressCheck(owner: SmashViewModel2) =
        owner.progressChecker.check()

    suspend fun writeLabelToState(owner: SmashViewModel2) {
        // The price check runs on the owner's IO dispatcher, and its exceptions reach the caller.
        val board = withContext(owner.ioDispatcher) { runProgressCheck(owner) }
        val b = board.originalPrice
        owner.stateFlow.update { it.copy(originalPrice = b) }
    }

    suspend fun refreshActiveSale(owner: SmashViewModel2): Enum<*> {
        val state = owner.saleActiveChecker.repository.loadBlackFridayState()
        return state.stage
    }
}
