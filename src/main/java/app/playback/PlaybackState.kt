package app.playback

/** Which of the two pronunciation clips is playing: none, the sample, or the user's recording. */
enum class PlaybackState {
    NONE,
    SAMPLE,
    SPOKEN,
}
