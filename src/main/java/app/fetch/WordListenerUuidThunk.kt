package app.fetch

import listener.WordListener
import java.util.UUID

/**
 * Moved from [ThunkDispatcher] kind 9 (nothing in the tree creates it): returns a fresh random UUID string for a WordListener.
 * [target] is the object that kind cast; the lines are as they stood there.
 */
class WordListenerUuidThunk(
    @JvmField val target: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? =
            run {
                target as WordListener
                // The target only has to pass the cast. Each call returns a fresh random UUID
                // string.
                UUID.randomUUID().toString()
            }
}
