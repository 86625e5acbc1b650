package app.blackfriday

/** The event-clock presets a test scenario can put the Black Friday window in. */
enum class ClockType {
    UPCOMING,
    OPEN,
    JUST_ENDED,
    EXPIRED,
}
