package app.coroutines

/** Where a lesson goes after the current question is answered. */
enum class NextAction {
    MOVE_TO_NEXT_QUESTION,
    SHOW_TEST_OUT_FAIL_RESULT,
    SHOW_TEST_OUT_PASS_RESULT,
    COMPLETE_LESSON,
}
