package app.dispatch11

import androidx.media3.common.util.Util
import com.google.android.exoplayer2.extractor.FlacStreamMetadata

/**
 * Moved from [CallbackDispatcher] (app.dispatch11): the WAV/FLAC seek-timestamp converters (timeUsToTargetTime, kinds 7 and else), library code that R8 merged into
 * CallbackDispatcher with no app caller. An earlier round had dropped it; the lines stand as they stood in the first
 * commit, with the fields they read.
 */
class SeekTimestampConverter(val target: Any?, val type: Int) {

    fun timeUsToTargetTime(timeUs: Long): Long = when (type) {
        7 -> {
            val seeker = target as X0.y_2
            // Scales microseconds by seeker.e per second and clamps the result to 0..j-1. For
            // example, with e = 44100 and timeUs = 2,000,000 the value is 88,200, capped at j-1.
            Util.constrainValue(timeUs * seeker.e / 1000000L, 0L, seeker.j - 1L)
        }
        else -> (target as FlacStreamMetadata).getSampleNumber(timeUs)
    }
}
