package app.dispatch

import caching.CacheFactory
import core.EvictionEvent
import core.EvictionReason
import core.Logs
import kotlinx.coroutines.flow.MutableSharedFlow
import java.net.URL
import java.util.concurrent.ConcurrentHashMap

/**
 * Moved from [TaggedDelegate]: the Chartboost SDK's cache-eviction notifier (its CacheFactory constructor, tag 4, and notifyEviction), a library role that R8 merged into TaggedDelegate and that no app code
 * reaches. An earlier round had dropped it; the lines stand as they stood in the first commit, with the fields they
 * read (and the constructor that set them).
 */
class CacheEvictionNotifier {
    val tag: Int
    var primary: Any? = null
    var secondary: Any? = null

    constructor(factory: CacheFactory) {
        this.tag = 4
        this.primary = factory
        this.secondary = ConcurrentHashMap<Any, Any>()
    }

    fun notifyEviction(reason: EvictionReason, url: URL) {
        val key = url.toString()
        // The key is the URL's string form. A URL with no registered flow has its event dropped
        // with only a debug log.
        val flow = (this.secondary as ConcurrentHashMap<String, MutableSharedFlow<EvictionEvent>>)[key]
        if (flow != null) {
            // tryEmit never suspends, and it returns false when the buffer is full, so that event
            // is lost and logged.
            if (flow.tryEmit(EvictionEvent(reason, url))) {
                Logs.debug("Notified eviction for $key.", null)
            } else {
                Logs.warn(
                    "Failed to emit eviction event for $key (buffer full). Current subs: " + flow.subscriptionCount.value,
                    null
                )
            }
        } else {
            Logs.debug("Attempted to notify eviction for $key, but no active observers found.", null)
        }
    }
}
