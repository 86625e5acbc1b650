package app.quasalia

/** Which reminder push opened the app: same day, seven days ahead, or the after-lesson push. */
enum class PushTrigger {
    PUSH_0D,
    PUSH_7D,
    PUSH_AFTER,
}
