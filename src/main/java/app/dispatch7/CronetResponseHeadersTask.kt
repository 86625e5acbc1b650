package app.dispatch7

import org.chromium.net.impl.CronetBidirectionalStream

/**
 * Moved from [DispatchTask] (app.dispatch7) kind 22: Cronet's response-headers callback, with no app caller. Nothing in the tree
 * creates it; an earlier round had dropped it. The lines stand as they stood in the first commit, with the fields
 * they read as constructor parameters.
 */
class CronetResponseHeadersTask(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            22 -> {
                val stream = target as CronetBidirectionalStream
                synchronized(stream.w) {
                    // The j() check and setting F share lock w; return leaves run() without
                    // calling the callback. The callback runs outside the lock, and its exceptions
                    // go to b.
                    if (stream.j()) {
                        return
                    }
                    stream.F = 2
                }
                try {
                    stream.d.onResponseHeadersReceived(stream, stream.H)
                } catch (e: Exception) {
                    CronetBidirectionalStream.b(stream, e)
                }
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
