package app.quiz.ui2

/** Display state of one answer choice. */
enum class ChoiceState {
    UNSELECTED,
    SELECTED,
    CORRECT,
    INCORRECT
}
