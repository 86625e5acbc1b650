package vocab.notebook.ui

import app.media.PlaybackHost

/**
 * Moved from [BelmeRiaActionInvoker] kinds 13, 18, 20, 21 (nothing in the tree creates them): playback position reads, four references to the same currentPosition (app.media.PlaybackHost).
 * The lines stand as they stood there; the bound receiver and the kind are constructor parameters.
 */
class PlaybackPositionAction(private val receiver: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            13 -> (this.receiver as PlaybackHost).positionTracker.currentPosition()
            18 -> (this.receiver as PlaybackHost).positionTracker.currentPosition()
            20 -> (this.receiver as PlaybackHost).positionTracker.currentPosition()
            21 -> (this.receiver as PlaybackHost).positionTracker.currentPosition()
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
