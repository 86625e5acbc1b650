package app.config4

/** What led to the Lesson+ promotion dialog; the dialog shows at most once per trigger. */
enum class PromoTrigger {
    DUBBING,
    CONVERSATION,
    LESSON_QUIT
}
