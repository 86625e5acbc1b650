package app.courses

/** What the lesson screen's hint button shows; it starts as the hint. */
enum class ButtonHintState {
    BUTTON_HINT,
}
