package lessonviewmodel

/** What the alphabet lesson's next button does: turn the page or finish the lesson. */
enum class NextAction {
    MOVE_TO_NEXT_PAGE,
    COMPLETE_LESSON,
}
