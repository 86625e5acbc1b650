package belmeria

/** Whether a collection can take the word being added. */
enum class WordAddStatus {
    AVAILABLE, SELECTED, HAS_WORD, FULL;
}
