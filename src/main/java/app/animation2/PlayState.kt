package app.animation2

/** Where the sound controller's players are: stopped, playing, or paused. */
enum class PlayState {
    IDLE,
    PLAYING,
    PAUSED,
}
