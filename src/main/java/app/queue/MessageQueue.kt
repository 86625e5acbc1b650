package app.queue

import chat.Message
import javax.inject.Inject

/**
 * The AI chat's queue of messages as ChatViewModel is given it: the messages waiting their turn,
 * oldest first.
 */
class MessageQueue @Inject constructor() {
    val messages: ArrayDeque<Message> = ArrayDeque()
}
