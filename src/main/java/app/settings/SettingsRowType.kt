package app.settings

/**
 * Kind of a settings row, which decides how the row is drawn. Written from its callers, with only
 * the constants they name; ITEM is a row with a title and its value, whose tap runs its action.
 */
enum class SettingsRowType {
    SECTION_HEADER,
    SWITCH,
    ITEM,
}
