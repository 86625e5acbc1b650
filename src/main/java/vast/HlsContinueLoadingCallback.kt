package vast

import androidx.media3.common.TrackGroup
import androidx.media3.exoplayer.hls.HlsMediaPeriod
import androidx.media3.exoplayer.hls.HlsSampleStreamWrapper
import androidx.media3.exoplayer.source.SequenceableLoader
import androidx.media3.exoplayer.source.TrackGroupArray

/**
 * Moved from [VastParser]: media3 HLS's loader callback (onContinueLoadingRequested, onPrepared), library code that R8 merged into VastParser with no app caller.
 * An earlier round had dropped it; the lines stand as they stood in the first commit, with the field they read and a
 * constructor that sets it.
 */
class HlsContinueLoadingCallback : SequenceableLoader.Callback<HlsSampleStreamWrapper> {
    /**
     * Holds a different object depending on which constructor ran. Each method casts it to the one
     * type it needs, so calling a method that does not match the constructor throws
     * ClassCastException.
     */
    @JvmField
    var repository: Any? = null

    constructor(repository: Any?) {
        this.repository = repository
    }


    override fun onContinueLoadingRequested(source: HlsSampleStreamWrapper) {
        val mediaPeriod = repository as HlsMediaPeriod
        mediaPeriod.mediaPeriodCallback.onContinueLoadingRequested(mediaPeriod)
    }


    @Suppress("UNCHECKED_CAST")
    fun onPrepared() {
        val mediaPeriod = repository as HlsMediaPeriod
        // Each wrapper calls this once. Only the call that brings the pending count to zero builds
        // the track groups.
        if (--mediaPeriod.pendingPrepareCount > 0) {
            return
        }
        var totalTrackGroupCount = 0
        for (sampleStreamWrapper in mediaPeriod.sampleStreamWrappers) {
            totalTrackGroupCount += sampleStreamWrapper.trackGroups.length
        }
        // Flattens groups in wrapper order. For example, wrappers with 2 and 3 groups give 5
        // slots: 0..1 from the first and 2..4 from the second.
        val trackGroupArray = arrayOfNulls<TrackGroup>(totalTrackGroupCount)
        var trackGroupIndex = 0
        for (sampleStreamWrapper in mediaPeriod.sampleStreamWrappers) {
            val wrapperTrackGroupCount = sampleStreamWrapper.trackGroups.length
            for (j in 0 until wrapperTrackGroupCount) {
                trackGroupArray[trackGroupIndex++] = sampleStreamWrapper.trackGroups.get(j)
            }
        }
        // The fill loop uses the same counts as the sizing loop, so every slot holds a TrackGroup
        // by this cast.
        mediaPeriod.trackGroups = TrackGroupArray(*(trackGroupArray as Array<TrackGroup>))
        mediaPeriod.mediaPeriodCallback.onPrepared(mediaPeriod)
    }
}
