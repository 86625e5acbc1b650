package app.ui.widget

/** What the repair dialog's button does: repair the streak, retry, go to a lesson, or nothing. */
enum class RepairAction {
    NONE,
    REPAIR,
    RETRY,
    GO_TO_LESSON,
}
