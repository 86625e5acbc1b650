package chat

/**
 * Whether a message written on this device has reached the server.
 */
enum class MessageLocalState {
    SENDING,
    SENT,
}
