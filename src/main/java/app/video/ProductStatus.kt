package app.video

/** The user's progress badge on a video. */
enum class ProductStatus {
    NONE,
    LEARNED
}
