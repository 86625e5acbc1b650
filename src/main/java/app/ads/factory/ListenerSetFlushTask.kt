package app.ads.factory

import androidx.media3.common.util.ListenerSet

/**
 * Moved from [PendingTask] (app.ads.factory) kind 20: media3 ListenerSet's event flush, library code that R8 merged into PendingTask with
 * no app caller. An earlier round had dropped it; the lines stand as they stood in the first commit, with the fields
 * they read.
 */
class ListenerSetFlushTask : Runnable {
    val type: Int
    val target: Any?

    constructor(target: Any, type: Int) {
        this.type = type
        this.target = target
    }

    override fun run() {
        when (this.type) {
            20 -> (this.target as ListenerSet<*>).sendEvent(E0.h_2(13))
            else -> throw IllegalArgumentException("type $type")
        }
    }
}
