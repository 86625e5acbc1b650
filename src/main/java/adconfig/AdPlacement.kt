package adconfig

/**
 * Screen positions that hold a banner.
 */
enum class AdPlacement {
    LESSON_BOTTOM,
    USER_BOTTOM,
}
