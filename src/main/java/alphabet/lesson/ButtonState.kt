package alphabet.lesson

/**
 * What the choose-correct-writing button offers next.
 */
enum class ButtonState {
    CHECK_DISABLED,
    CHECK_ENABLED,
    NEXT,
    CELEBRATING,
}
