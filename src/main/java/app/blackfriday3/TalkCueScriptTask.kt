package app.blackfriday3

import app.blackfriday.BlackFridayTalkCue as TalkCue
import app.lesson.download2.TalkViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Plays one talk step's sound cues (ClickActionHandler launches it as the talk view model's
 * pendingJob on each step tap). The cues come sorted by atMs, each at its own time from the start
 * of the script; cancelling the job stops the cues not yet played.
 */
internal class TalkCueScriptTask(
    private val cues: List<TalkCue>,
    private val vm: TalkViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var elapsedMs = 0L
        for (cue in cues) {
            if (cue.atMs > elapsedMs) {
                delay(cue.atMs - elapsedMs)
                elapsedMs = cue.atMs
            }
            vm.playCue(cue)
        }
    }
}
