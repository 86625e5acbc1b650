package belmeria

import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.CoroutineScope

/**
 * Moved from [ResumableTask] kind 0 (nothing in the tree creates it). [receiver] and [argument]
 * are the objects that kind read; the lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
internal class PlaybackProgressPollTask(
    private val receiver: Any?,
    private val argument: Any?
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return run {
                // Polls the playback position every 100 ms while the scope is alive.
                while (scope.isActive) {
                    delay(100L)
                    // The tracker is cast again on every tick after the delay; the loop ends once
                    // the scope is no longer active.
                    val tracker = argument as PlaybackProgressTracker
                    // Progress is reported only when no user seek is in progress, no seeks are
                    // pending, and a player exists. Otherwise the tick is skipped.
                    if (!tracker.isUserSeeking && tracker.pendingSeeks.isEmpty() && tracker.player != null) {
                        (tracker.progressListener as ProgressListener).onProgress(tracker.currentProgress())
                    }
                }
                Unit
            }
    }
}
