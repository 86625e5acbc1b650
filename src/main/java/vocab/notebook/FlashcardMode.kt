package vocab.notebook

/** What a flashcard shows on its face: the word info or the audio prompt. */
enum class FlashcardMode {
    INFO,
    AUDIO,
}
