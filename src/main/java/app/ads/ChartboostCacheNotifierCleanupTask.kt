package app.ads

import adsdk.AdLog
import cachenotify.CacheEventNotifier
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import java.util.concurrent.CancellationException

/**
 * Case 12 of the merged app.ads.CoroutineTask, moved here beside it: a Chartboost SDK role that R8 merged
 * into the class (library code, no app caller). An earlier round had dropped these lines; they are as
 * they stood in the first commit.
 */
class ChartboostCacheNotifierCleanupTask(
    val caseIndex: Int,
    var extraArg: Any?,
    var receiver: Any?,
    var stringArg: Any?,
) : suspend (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: Any?): Any? {
        return when (caseIndex) {
            12 -> {
                val activeFlows = (extraArg as CacheEventNotifier).activeFlows
                val flow = receiver as MutableSharedFlow<*>
                val key = stringArg as String
                try {
                    AdLog.info("Starting subscription count monitor for $key", null)
                    // dropWhile skips the zero counts seen before any subscriber arrives. first
                    // then suspends until the count falls back to zero, so the cleanup only runs
                    // after at least one subscriber has come and gone.
                    flow.subscriptionCount
                        .onEach { count -> AdLog.debug("Subscriber count for $key: $count", null) }
                        .dropWhile { count -> count == 0 }
                        .first { count -> count == 0 }
                    AdLog.info("Subscription count for $key reached zero. Attempting cleanup.", null)
                    // Only remove the flow if it is still the one registered under this key.
                    if (activeFlows[key] === flow) {
                        if (activeFlows.remove(key, flow)) {
                            AdLog.info("Successfully removed inactive SharedFlow for $key.", null)
                        } else {
                            AdLog.warn(
                                "Failed to remove flow for $key during cleanup, likely already removed concurrently.",
                                null,
                            )
                        }
                    } else {
                        AdLog.info(
                            "Flow for $key was already removed or replaced before cleanup could execute.",
                            null,
                        )
                    }
                } catch (e: CancellationException) {
                    AdLog.info("Cleanup job for $key was cancelled.", null)
                } catch (e: Exception) {
                    AdLog.error("Error during cache notifier cleanup monitor for $key", e)
                } finally {
                    AdLog.info("Subscription count monitor finished for $key", null)
                }
                Unit
            }
            else -> throw IllegalArgumentException("caseIndex $caseIndex")
        }
    }
}
