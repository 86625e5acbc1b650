package belmeria

/** The kinds of BelmeRiaGameBlockingReasonSource that the vocabulary notebook's callers name. */
enum class BelmeRiaGameBlockingReasonSource {
    HOST,
}
