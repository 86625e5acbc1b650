package belmeria

/** The buttons of a finished session's result panel (BelmeRiaGameHost.onResultAction). */
enum class ResultAction {
    CONTINUE,
    REPLAY,
    CLOSE,
}
