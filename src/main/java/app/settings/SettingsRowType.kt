package app.settings

/**
 * Kind of a settings row, which decides how the row is drawn. Written from its callers, with only
 * the constants they name.
 */
enum class SettingsRowType {
    SECTION_HEADER,
    SWITCH,
}
