package syrevel

/** The kinds of CardFrontKind that the vocabulary notebook's callers name. */
enum class CardFrontKind {
    IMAGE,
    /** The word's text side: the card's word has no image. */
    TEXT,
}
