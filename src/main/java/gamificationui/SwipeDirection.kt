package gamificationui

/** Horizontal swipe on the gamification tree: none, to the previous page or to the next. */
enum class SwipeDirection {
    NONE,
    PREVIOUS,
    NEXT,
}
