package app.animation3

import app.videoads.VideoAdAdapter

/**
 * Moved from [LottieResponseHandler] (app.animation3): an ad network's video-event forwarding to its mediation adapter (end, mute, pause, play, unmute); a library role that R8 merged in, no app
 * caller. An earlier round had dropped it; the lines stand as they stood in the first commit, with the holder it reads.
 */
class MediationVideoEvents {
    var holder: Any? = null

    constructor(holder: Any?) {
        this.holder = holder
    }


    fun onVideoEnd() {
        (holder as VideoAdAdapter).callback.onVideoComplete()
    }

    fun onVideoMute() {
        (holder as VideoAdAdapter).callback.onVideoMute()
    }

    fun onVideoPause() {
        (holder as VideoAdAdapter).callback.onVideoPause()
    }

    fun onVideoPlay() {
        (holder as VideoAdAdapter).callback.onVideoPlay()
    }

    fun onVideoUnmute() {
        (holder as VideoAdAdapter).callback.onVideoUnmute()
    }
}
