package com.belmevex.heyjapan.utils.video

import androidx.media3.exoplayer.ExoPlayer

/**
 * Holds the full-screen video popup's player (VideoDialogController's helper in popup mode):
 * [player] while the popup is open, null once stopped and released; [onReady] runs when playback
 * becomes ready (PlaybackListener).
 */
class VideoPlayerHolder {
    @JvmField
    var player: ExoPlayer? = null

    @JvmField
    var onReady: (() -> Unit)? = null
}
