package com.belmevex.heyjapan.utils.video

import androidx.media3.common.Player

/**
 * The video popup's player listener: [holder]'s onReady runs when playback is ready, [onFirstFrame]
 * when the first frame is on screen.
 */
class PlaybackListener(
    private val holder: VideoPlayerHolder,
    private val onFirstFrame: Runnable,
) : Player.Listener {

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_READY) holder.onReady?.invoke()
    }

    override fun onRenderedFirstFrame() {
        onFirstFrame.run()
    }
}
