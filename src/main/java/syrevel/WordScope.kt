package syrevel

/** The kinds of WordScope that the vocabulary notebook's callers name. */
enum class WordScope {
    ALL,
}
