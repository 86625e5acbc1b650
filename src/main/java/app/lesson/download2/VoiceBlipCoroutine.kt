/*
 * Two talk-screen helpers. playVoiceBlips reveals a script's text one step every 28 ms through
 * listener.copyState and plays a pitch-varied blip on even voiced counts. persistMilestones adds a
 * milestone to the stored touchpoint state while holding the source's mutex.
 */
package app.lesson.download2



import belmeria.CopyBody
import app.lesson.sync2.DismissKeyListener
import app.blackfriday.PlaybackSound
import app.blackfriday.TalkStep
import app.support.facade.AppFacade
import app.platinum.model.PlatinumTouchpointState
import app.lesson.sync3.TouchpointSettingsSource
import kotlin.random.Random
import kotlinx.coroutines.delay

internal object VoiceBlipCoroutine {
    suspend fun playVoiceBlips(script: AppFacade, listener: DismissKeyListener, step: TalkStep) {
        // With 4 offsets, n is 3, and the loop shows textAt(1) through textAt(3); with no offsets,
        // n is -1 and only the final clear runs.
        val n = (script.offsets as IntArray).size - 1
        var i = 0
        while (i < n) {
            delay(28L)
            listener.copyState.value = CopyBody(step.id, script.textAt(i + 1))
            val fraction = (script.voicedCounts as IntArray).getOrNull(i)
            // blip on every second voiced character
            if (fraction != null && fraction > 0 && fraction % 2 == 0 && listener.soundEnabled && listener.isAudible) {
                // vary the pitch a touch per blip (±10 %)
                val pitch = Random.nextFloat().coerceIn(0.0f, 1.0f) * 0.2f + 0.9f
                // The pitch falls in 0.9 to 1.1.
                listener.soundPlayer.setSfxVolume(PlaybackSound.VOICE_BLIP, pitch)
            }
            i++
        }
        // A null text clears the shown copy once every step has run.
        listener.copyState.value = CopyBody(step.id, null)
    }

    suspend fun persistMilestones(source: TouchpointSettingsSource, milestone: Int) {
        val mutex = source.mutex
        // Held across load and save so that another holder of this mutex cannot interleave its own
        // read-modify-write.
        mutex.lock()
        try {
            val current = source.local.loadState() ?: PlatinumTouchpointState()
            val list = current.getPositiveMilestones()
            val plus = list + milestone
            // toSet drops a repeated milestone but keeps the first-seen order.
            val next = plus.toSet()
            source.local.saveState(current.copy(p8InviteMilestonesShown = next.toList()))
        } finally {
            mutex.unlock(null)
        }
    }
}
