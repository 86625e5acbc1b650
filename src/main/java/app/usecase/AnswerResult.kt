package app.usecase

/**
 * Feedback sound of a lesson step, played by LessonProgressUseCase.playSoundEffect: a correct or
 * wrong answer, an item added, a repeated mistake, and the lesson completed.
 */
enum class AnswerResult {
    CORRECT,
    WRONG,
    ADD_CART,
    INCORRECT,
    COMPLETED;

    companion object {
        /** The notebook paywall's opening sound (BelmeRiaPaywallViewModel names it SoundEffect.PAYWALL): the add-to-cart sound. */
        @JvmField
        val PAYWALL = ADD_CART
    }
}
