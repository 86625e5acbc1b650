package belmeria

/** The kinds of BelmeRiaManageMode that the vocabulary notebook's callers name. */
enum class BelmeRiaManageMode {
    DELETED,
}
