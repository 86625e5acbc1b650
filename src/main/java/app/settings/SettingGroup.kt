package app.settings

/**
 * Group (section) of the settings list a row belongs to. Written from its callers; the sheet's
 * rows all stand in one group.
 */
enum class SettingGroup {
    GENERAL,
}
