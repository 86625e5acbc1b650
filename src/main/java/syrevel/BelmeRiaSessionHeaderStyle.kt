package syrevel

/** The kinds of BelmeRiaSessionHeaderStyle that the vocabulary notebook's callers name. */
enum class BelmeRiaSessionHeaderStyle {
    TRACK,
    VOCAB_NOTEBOOK,
}
