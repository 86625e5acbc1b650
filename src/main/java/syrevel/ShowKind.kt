package syrevel

/** The kinds of notebook reminder: words due for review, or new words to learn. */
enum class ShowKind {
    REVIEW, NEW_WORDS;
}
