package syrevel

/** The kinds of AccountVariant that the vocabulary notebook's callers name. */
enum class AccountVariant {
    GUEST,
}
