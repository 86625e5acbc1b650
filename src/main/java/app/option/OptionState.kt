package app.option

/** Display state of an answer option. */
enum class OptionState {
    UNSELECTED,
    SELECTED,
    CORRECT,
    INCORRECT
}
