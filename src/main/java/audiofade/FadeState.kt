package audiofade

/**
 * Where a fading music player is: CallbackAdapter.advanceFadeState branches on the ordinal
 * (idle: nothing; preparing: fade once ready; playing: fade out now; fading: stop at once;
 * stopped: nothing), so the order matters.
 */
enum class FadeState {
    IDLE,
    PREPARING,
    PLAYING,
    FADING,
    STOPPED,
}
