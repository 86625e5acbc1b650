package syrevel

/** The kinds of ModeVisibility that the vocabulary notebook's callers name. */
enum class ModeVisibility {
    HIDE,
    SHOW,
}
