package app.chat

/** State of one chat conversation screen. */
sealed class ChatState
