package app.settings

/**
 * Action a settings row triggers when tapped; rows carry it as their actionId. Written from its
 * callers, with only the constants they name: the settings sheet's pickers (SelectionHandler kinds
 * 0 language, 1 voice, 3 notification sound), its progress reset (LifecycleAction kind 2) and the
 * log-out.
 */
enum class SettingsKey {
    LOG_OUT,
    LANGUAGE,
    VOICE,
    NOTIFY_SOUND,
    RESET_PROGRESS,
}
