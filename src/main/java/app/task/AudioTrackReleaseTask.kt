package app.task

import app.ads.factory.PendingTask
import app.media.AudioOutput
import android.media.AudioTrack
import android.os.Handler
import androidx.media3.common.util.ListenerSet
import java.util.concurrent.ExecutorService

/**
 * Moved from [TaskRunnable] kind 11 (nothing in the tree creates it): media3's AudioTrack release and listener notification, a library role that R8 merged into
 * TaskRunnable. An earlier round had dropped it; the lines stand as they stood in the first commit, and the fields
 * they read are constructor parameters.
 */
class AudioTrackReleaseTask(val target: Any?, val argument: Any?, val extra: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            11 ->  {
                val audioFormat: AudioTrack = this.target as AudioTrack
                val handler: Handler = this.argument as Handler
                val listenerSet: ListenerSet? = this.extra as ListenerSet?
                try {
                    // The finally block runs even if flush or release throws, so the listener post
                    // and the count decrement always happen.
                    audioFormat.flush()
                    audioFormat.release()
                } finally {
                    // The post is skipped when the handler's thread has already ended.
                    if (handler.looper.getThread().isAlive()) {
                        handler.post(PendingTask(listenerSet, 20));
                    }
                    // The shared release executor is shut down once the last pending release finishes
                    synchronized(AudioOutput.releaseLock) {
                        if (--AudioOutput.pendingReleaseCount == 0) {
                            val executorService: ExecutorService = AudioOutput.releaseExecutor
                            executorService.shutdown()
                            AudioOutput.releaseExecutor = null
                        }
                    }
                }
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
