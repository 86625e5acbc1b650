package app.dispatch11

import androidx.media3.common.FlagSet
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer

/**
 * Moved from [CallbackDispatcher] (app.dispatch11): media3 SimpleBasePlayer's listener iteration (invoke), library code that R8 merged into
 * CallbackDispatcher with no app caller. An earlier round had dropped it; the lines stand as they stood in the first
 * commit, with the fields they read.
 */
class BasePlayerListenerIteration(val target: Any?, val type: Int) {

    fun invoke(listener: Any, eventFlags: FlagSet) {
        SimpleBasePlayer.y(target as SimpleBasePlayer, listener as Player.Listener, eventFlags)
    }
}
