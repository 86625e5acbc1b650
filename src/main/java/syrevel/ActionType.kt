package syrevel

/** The kinds of ActionType that the vocabulary notebook's callers name. */
enum class ActionType {
    ERROR,
    SUCCESS,
}
