package app.animation3

import android.os.Handler
import androidx.media3.common.util.Log
import app.media.AudioRenderer
import app.media.DispatchTask

/**
 * Moved from [LottieCacheHelper] (app.animation3): media3's audio-sink error forwarding (onSinkError), with no app caller. An earlier round had
 * dropped it; the lines stand as they stood in the first commit, with the holder they read.
 */
class AudioSinkErrorForwarder {
    var holder: Any? = null

    constructor(holder: Any?) {
        this.holder = holder
    }


    fun onSinkError(exception: Exception) {
        Log.e("MediaCodecAudioRenderer", "Audio sink error", exception)
        val dispatcher = (holder as AudioRenderer).eventDispatcher
        val handler = dispatcher.handler as Handler?
        if (handler != null) handler.post(DispatchTask(dispatcher, exception, 8))
    }
}
