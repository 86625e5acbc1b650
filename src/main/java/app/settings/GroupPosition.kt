package app.settings

/**
 * Where a row sits inside its group of settings rows; a row alone in its group is SINGLE. Written
 * from its callers, with only the constants they name.
 */
enum class GroupPosition {
    SINGLE,
}
