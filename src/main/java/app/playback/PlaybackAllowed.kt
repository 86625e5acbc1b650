package app.playback

import app.model2.RecordState

/** When a speaking page lets the user play back a recording. */
enum class PlaybackPolicy {
    /** Whenever a recording exists and nothing is being recorded. */
    ALWAYS,
    /** Only once the recording has been scored (the page is idle again). */
    AFTER_SCORING,
    NEVER,
}

/** What [resolvePlaybackState] decides for a recording. */
sealed class PlaybackDecision

/** The recording can be played back. */
object PlaybackAllowed : PlaybackDecision()

/** The recording cannot be played back now. */
object PlaybackBlocked : PlaybackDecision()

/**
 * Whether the recording [audio] can be played back in record state [state] under [policy]: never while recording,
 * without a recording or while [playing] already plays the user's clip.
 */
fun resolvePlaybackState(state: RecordState, audio: String?, playing: PlaybackState?, policy: PlaybackPolicy): PlaybackDecision {
    if (audio.isNullOrBlank() || state == RecordState.RECORDING || playing == PlaybackState.SPOKEN) return PlaybackBlocked
    return when (policy) {
        PlaybackPolicy.ALWAYS -> PlaybackAllowed
        PlaybackPolicy.AFTER_SCORING -> if (state == RecordState.IDLE) PlaybackAllowed else PlaybackBlocked
        PlaybackPolicy.NEVER -> PlaybackBlocked
    }
}
