package app.alphabet3

/** Screen from which the alphabet unlock dialog is asked for: the alphabet home or a lesson result. */
enum class UnlockTrigger {
    HOME,
    LESSON_RESULT,
}
