package app.routing

import android.os.Message

/**
 * Receives the messages of a handler thread's TypedMessageHandler (kind 5): the exam, grammar,
 * furigana and verb-table threads route their replies to a CallbackDispatcher this way.
 */
interface MessageRouter {
    fun onMessage(msg: Message)
}
