package app.playback

/** What a tap on a clip's play button does: start that clip, or stop the one playing. */
enum class PlaybackAction {
    PLAY,
    STOP,
}
