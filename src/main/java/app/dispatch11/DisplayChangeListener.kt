package app.dispatch11

import android.view.Display
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper

/**
 * Moved from [CallbackDispatcher] (app.dispatch11): VideoFrameReleaseHelper's display-change listener (onDefaultDisplayChanged), library code that R8 merged into
 * CallbackDispatcher with no app caller. An earlier round had dropped it; the lines stand as they stood in the first
 * commit, with the fields they read.
 */
class DisplayChangeListener(val target: Any?, val type: Int) {

    fun onDefaultDisplayChanged(display: Display?) {
        VideoFrameReleaseHelper.a(target as VideoFrameReleaseHelper, display)
    }
}
