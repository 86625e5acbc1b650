package app.settings

/**
 * Action a settings row triggers when tapped; rows carry it as their actionId. Written from its
 * callers, with only the constants they name.
 */
enum class SettingsKey {
    LOG_OUT,
}
