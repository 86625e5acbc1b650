package app.course.model

/**
 * Column a unit sits in on the home path (start, centre, end) and where its connector leads to
 * the next unit. The order is fixed: ordinals 0–2 are placed at the start, 3–5 in the centre and
 * 6–8 at the end, and 0, 3 and 6 have no connector.
 */
enum class UnitGravity {
    LEFT,
    LEFT_TO_CENTER,
    LEFT_TO_RIGHT,
    CENTER,
    CENTER_TO_LEFT,
    CENTER_TO_RIGHT,
    RIGHT,
    RIGHT_TO_CENTER,
    RIGHT_TO_LEFT
}
