package app.video

/** When the video login gate appears: after the free videos are used, or when a video completes. */
enum class AdType {
    AFTER_FREE_VIDEOS,
    ON_COMPLETE
}
