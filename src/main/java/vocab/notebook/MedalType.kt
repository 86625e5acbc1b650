package vocab.notebook

/** The kinds of MedalType that the vocabulary notebook's callers name. */
enum class MedalType {
    FIST,
    THUMB,
    TROPHY,
}
