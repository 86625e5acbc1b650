package app.quiz.ui

import app.sync2.Channel
import app.sync2.ChannelOptions
import kotlinx.serialization.InternalSerializationApi

/**
 * Moved from [CallbackDispatcher] (app.quiz.ui) kind 15 and its (channel, options) constructor: a kotlinx.coroutines channel-closing completion handler, library code that R8 merged into
 * CallbackDispatcher with no app caller. An earlier round had dropped it; the lines stand as they stood in the first
 * commit, with the fields they read as constructor parameters.
 */
class ChannelCloseCallback(
    val target: Any?,
    val kind: Int
) : (Any?) -> Any? {
    /**
     * options is not stored. This always builds the kind-15 dispatcher, which closes channel with
     * no cause.
     */
    constructor(channel: Channel, options: ChannelOptions) : this(channel, 15)


    @OptIn(InternalSerializationApi::class)
    override fun invoke(arg: Any?): Any? {
        // Most kinds return Unit, kinds 9 and 10 return null, and kinds 7, 12 and 16 return a
        // value.
        when (kind) {
            15 -> {
                (target as Channel).close(null as Throwable?)
                return Unit
            }
            else -> throw IllegalArgumentException("kind " + kind)
        }
    }
}
