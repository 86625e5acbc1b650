package navigation

import session.SessionScreen

/**
 * Remembers the session screen last put on screen, so a screen that is already shown is not
 * replaced by a fresh copy of itself.
 */
class ScreenTracker(private var current: SessionScreen) {

    /**
     * False when screen is the one last shown and its fragment (tagged with the screen's name) is
     * still the current one; otherwise screen becomes the current screen and true is returned.
     */
    fun shouldShow(screen: SessionScreen, currentTag: String?): Boolean {
        if (screen == current && currentTag == screen.name) return false
        current = screen
        return true
    }
}
