package app.ads3

/**
 * How the screen is turned. PORTRAIT and LANDSCAPE are the device's natural orientations; the
 * others name the rotation away from them (LEFT for 90°, REVERSE for 180°, RIGHT for 270°).
 */
enum class ScreenOrientation {
    PORTRAIT,
    PORTRAIT_LEFT,
    PORTRAIT_REVERSE,
    PORTRAIT_RIGHT,
    LANDSCAPE,
    LANDSCAPE_LEFT,
    LANDSCAPE_REVERSE,
    LANDSCAPE_RIGHT,
}
