package app.lesson.pronunciation

import app.playback.PlaybackPolicy

/** A scored speaking attempt as the speak page's feedback card shows it: what was heard, its score and the recording. */
data class SpeakFeedback(
    val text: String?,
    val score: Int?,
    val audio: String?,
)

/** Whether a speaking page's recording may be played back: not while muted, and only as [policy] allows. */
data class SpeakAudioSettings(
    val isMuted: Boolean,
    val policy: PlaybackPolicy,
)
