package app.lesson

/** What a wrong check leads to on a page with hints: the next hint, or the wrong answer itself. */
enum class HintOutcome {
    SHOW_NEXT_HINT,
    SUBMIT_WRONG,
}
