package model

/** Kind of a word deviation in a pronunciation result. */
enum class ErrorKind {
    MISSING,
    SUBSTITUTION,
    EXTRA,
}
