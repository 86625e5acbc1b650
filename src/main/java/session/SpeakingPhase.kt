package session

/** The kinds of SpeakingPhase that the vocabulary notebook's callers name. */
enum class SpeakingPhase {
    CORRECT,
    PROMPT,
    RECORDING,
    SCORING,
    UNCLEAR,
    WRONG,
}
