package app.blackfriday

/** The event-clock presets a test scenario can put the Black Friday window in. */
enum class ClockType {
    UPCOMING,
    OPEN,
    JUST_ENDED,
    EXPIRED,
    ;

    /** The preset's name in test-mode extras (TestModeActivity's bf_clock): the lowercase name, like PushType's keys. */
    val key: String get() = name.lowercase()
}
