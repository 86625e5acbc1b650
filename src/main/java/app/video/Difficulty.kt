package app.video

/** Difficulty level of a video. */
enum class Difficulty {
    EASY,
    MEDIUM,
    HARD
}
