package app.task

import app.video.ErrorListener
import app.video.FrameProcessingError
import app.video.FrameProcessor
import androidx.media3.common.VideoFrameProcessingException
import java.util.Objects

/**
 * Moved from [TaskRunnable] kind 22 (nothing in the tree creates it): a media frame processor's error to its listener, a library role that R8 merged into
 * TaskRunnable. An earlier round had dropped it; the lines stand as they stood in the first commit, and the fields
 * they read are constructor parameters.
 */
class FrameProcessorErrorTask(val target: Any?, val argument: Any?, val extra: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            22 ->  {
                val processor: FrameProcessor = this.target as FrameProcessor
                val errorMessage: ErrorListener =
                    (this.argument as ErrorListener)
                // requireNonNull throws before the listener is called if there is no current
                // input.
                val message1: FrameProcessingError = FrameProcessingError(
                    this.extra as VideoFrameProcessingException?,
                    Objects.requireNonNull(processor.currentInput)
                )
                errorMessage.onError(message1)
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
