package lesson.answer.selection

/** How one answer choice is shown: plain, picked by the learner, or fixed in place as a hint. */
enum class AnswerItemState {
    NORMAL,
    USER_SELECTED,
    FIXED_HINT,
}
