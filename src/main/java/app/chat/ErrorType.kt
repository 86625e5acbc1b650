package app.chat

/** Kind of error the chat screen reports to the user. */
enum class ErrorType {
    GENERIC,
    NO_NETWORK,
    SENSITIVE
}
