package app.lesson

/** What a wrong answer in review-mistake mode leads to: the next hint, or submitting it as wrong. */
enum class SubmitOutcome {
    SHOW_NEXT_HINT,
    SUBMIT_WRONG,
}
