package app.settings

/**
 * Group (section) of the settings list a row belongs to. Written from its callers; none of them
 * names a constant yet.
 */
enum class SettingGroup
