package chat

/** Why a chat request failed, as the chat screen tells the learner. */
enum class ChatErrorType {
    NO_NETWORK,
    UNAUTHORIZED,
    NOT_FOUND,
    /** The server refused the message's content. */
    SENSITIVE,
    GENERIC,
}
