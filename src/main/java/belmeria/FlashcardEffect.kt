package belmeria

/**
 * One-off effects of the notebook flashcard session (BelmeRiaFlashcardViewModel.effects), collected by
 * BelmeRiaSessionActivity.
 */
sealed class FlashcardEffect

/** Leave the session screen. */
object Exit : FlashcardEffect() {
    override fun toString(): String = "Exit"
}

/** The session could not be loaded, so it cannot be shown. */
class SessionUnavailable : FlashcardEffect() {
    override fun toString(): String = "SessionUnavailable"
}
