package belmeria

/** The state of a card in the slash game. */
enum class AnswerState {
    NORMAL, HIT, WRONG, REVEAL, FADED;
}
