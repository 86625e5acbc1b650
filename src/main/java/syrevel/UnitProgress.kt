package syrevel

/** The kinds of UnitProgress that the vocabulary notebook's callers name. */
enum class UnitProgress {
    CONTINUE,
    EMPTY,
    PRACTICE,
    START,
}
