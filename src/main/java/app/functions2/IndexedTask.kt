package app.functions2

/**
 * A job for the IAP debug log's single-thread executor (audio.DebugLogger.executor), chosen by [index]: 15 is
 * the flush before the log is copied; it runs after every line already queued, so waiting for it waits for them.
 */
class IndexedTask(private val index: Int) : Runnable {
    override fun run() {
    }
}
