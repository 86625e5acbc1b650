package app.chat

/**
 * The error categories the chat screen's error banner has a message for
 * (LanmelixChatActionHandler kind 15); [ChatErrorPayload.errorKind] gives a payload's.
 */
enum class ErrorKind {
    NO_INTERNET,
    TIMEOUT,
    CANCELLED,
    UNKNOWN,
}
