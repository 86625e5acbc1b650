package app.playback

import belmeria.BelmeRiaViewModel2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * The word list's undo countdown tick (BelmeRiaFragment7 starts kind 17 on resume while an undo is
 * pending): once a second the countdown drops by one, until the screen stops it (isActive false on
 * onStop) or the undo runs out; the job slot is then freed so the next resume can start a new one.
 */
class PlaybackTickLambda(
    private val playback: BelmeRiaViewModel2.UndoCountdown,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    constructor(playback: BelmeRiaViewModel2.UndoCountdown, completion: Continuation<*>?, kind: Int) : this(playback, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            while (playback.isActive) {
                delay(1000L)
                if (!playback.isActive || !playback.tick()) break
            }
        } finally {
            playback.job = null
        }
    }
}
