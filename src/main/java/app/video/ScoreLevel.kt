package app.video

/** Grade band of a video practice score: 80 and above, 60 to 79, below 60. */
enum class ScoreLevel {
    EXCELLENT,
    GOOD,
    NEEDS_PRACTICE,
}
