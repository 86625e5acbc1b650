package app.ui3

import app.playback.CallCanceller
import java.util.concurrent.ExecutorService

/**
 * Moved from [MultiHandler] (app.ui3): media3's Consumer that releases a resource or shuts an executor down (accept); library code or roles that R8 merged into
 * MultiHandler with no app caller. An earlier round had dropped it; the lines stand as they stood in the first commit.
 */
class ResourceReleaseConsumer(@JvmField val type: Int) {
    fun accept(item: Any?) {
        // Type 16 expects a CallCanceller and every other type an ExecutorService. Any other item
        // throws ClassCastException.
        when (type) {
            16 -> {
                item as CallCanceller
                item.resource.release()
            }

            else -> {
                item as ExecutorService
                // shutdown() accepts no new tasks but lets queued ones finish. It does not wait
                // for them.
                item.shutdown()
            }
        }
    }
}
