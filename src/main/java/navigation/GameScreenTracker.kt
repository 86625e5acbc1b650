package navigation

import syrevel.StudyMode

/**
 * Remembers the game mode last put on screen by BelmeRiaGameActivity, so a game screen that is
 * already shown is not replaced by a fresh copy of itself.
 */
class GameScreenTracker(private var current: StudyMode? = null) {

    /**
     * False when mode is the one last shown and its fragment (tagged with the mode's name) is
     * still the current one; otherwise mode becomes the current mode and true is returned.
     */
    fun shouldShow(mode: StudyMode, currentTag: String?): Boolean {
        if (mode == current && currentTag == mode.name) return false
        current = mode
        return true
    }
}
