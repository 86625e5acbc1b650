package app.course.model

/** How a unit's game shows: hidden for theory, always playable, or playable once the unit is open. */
enum class LessonStyle {
    THEORY,
    PLAY_ONLY,
    INTERACTIVE
}
