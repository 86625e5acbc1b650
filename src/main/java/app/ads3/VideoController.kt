/*
 * Keeps playback state for one video asset (position, volume, an optional preparation job and a
 * lazily built player); reset starts playback over through the listener.
 */
package app.ads3

import app.ads3.VideoSession
import app.ads3.VideoAsset
import app.ads3.VideoSettings
import app.ads3.IoDispatcher
import app.ads3.AnswerResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job

class VideoController(videoAsset: VideoAsset, val listener: VideoControllerListener, videoSettings: VideoSettings?, val coroutineDispatcher: CoroutineDispatcher) {
    var position = 0L
    var volume = 0.01f
    val durationMillis = videoAsset.duration
    var prepareJob: Job? = null

    val player by lazy(AnswerResult(IoDispatcher.instance, videoAsset, VideoSession(), videoSettings, 5))

    /**
     * Cancels prepareJob first so that job is not left running beside the new preparation; a null
     * mediaPlayer skips reset and prepareAsync, but prepareDataSource still runs.
     */
    fun reset() {
        position = 0
        prepareJob?.cancel()
        prepareJob = null
        listener.isRestarting = true
        listener.mediaPlayer?.reset()
        listener.prepareDataSource()
        listener.mediaPlayer?.prepareAsync()
        listener.stateObserver?.onReset()
    }

}
