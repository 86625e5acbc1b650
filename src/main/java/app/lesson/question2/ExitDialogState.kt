package app.lesson.question2

/** Display state of one answer chip: untouched, graded correct or wrong, or not selectable. */
enum class ExitDialogState {
    NORMAL,
    CORRECT,
    WRONG,
    DISABLED
}
