package syrevel

/** What side of a word a memory card shows, and how it is drawn. */
enum class CardFace {
    KANJI, MEANING, BACK, OPEN, WRONG, MATCHED;
}
