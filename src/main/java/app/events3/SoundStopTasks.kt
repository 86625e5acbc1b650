package app.events3

import androidx.lifecycle.h_2
import audio.SoundController
import audio.SoundPlayer
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import sharing.DelayedStopController

/**
 * Moved from [SuspendTask] (app.events3) kinds 5, 6 and 16: stops of a SoundController's player, an audio SoundPlayer and a DelayedStopController's job. Nothing in the tree creates it (creators pass kinds 7, 15, 22, 23,
 * 25-27); an earlier round (p7, round 2) had dropped it, leaving one-line descriptions. The lines stand as they stood in the
 * first commit, with the fields they read as constructor parameters.
 */
class SoundStopTasks(val target: Any?, val kind: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (kind) {
            5 -> {
                (target as SoundController).player.stop()
                Unit
            }
            6 -> {
                (target as SoundPlayer).stop()
                Unit
            }
            16 -> {
                val controller = target as DelayedStopController
                delay(5000L)
                // After the 5 s wait the job is cancelled only if the owner's c is at most zero;
                // otherwise it keeps running.
                if ((controller.owner as h_2).c <= 0) {
                    (controller.job as Job?)?.cancel()
                    controller.job = null
                }
                Unit
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
