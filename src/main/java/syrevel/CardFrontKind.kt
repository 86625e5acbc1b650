package syrevel

/** The kinds of CardFrontKind that the vocabulary notebook's callers name. */
enum class CardFrontKind {
    IMAGE,
}
