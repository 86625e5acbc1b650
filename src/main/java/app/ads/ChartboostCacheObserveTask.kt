package app.ads

import adsdk.AdCacheStore
import adsdk.AdController
import adsdk.AdLog
import aderrors.CacheCollectionException
import kotlinx.coroutines.flow.onStart
import java.net.URL
import java.util.concurrent.CancellationException

/**
 * Case 8 of the merged app.ads.CoroutineTask, moved here beside it: a Chartboost SDK role that R8 merged
 * into the class (library code, no app caller). ClickActionHandler (app.blackfriday3) builds CoroutineTask(cues, vm, null, 8) for its Black Friday talk cues, a role this body does not fit (its own body is in no file). An earlier round had dropped these lines; they are as
 * they stood in the first commit.
 */
class ChartboostCacheObserveTask(
    val caseIndex: Int,
    var extraArg: Any?,
    var receiver: Any?,
    var stringArg: Any?,
) : suspend (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: Any?): Any? {
        return when (caseIndex) {
            8 -> {
                val controller = stringArg as AdController
                val placement = controller.placement
                val url = extraArg as URL
                try {
                    (receiver as AdCacheStore).observe(url)
                        .onStart { AdLog.debug("Observing cache events for URL: $url", null) }
                        .collect { event -> controller.onCacheEvent(event) }
                } catch (e: CancellationException) {
                    AdLog.debug("Cache observer cancelled for ${placement.location}, URL: $url", null)
                } catch (e: Exception) {
                    val error = CacheCollectionException("Failed to collect cache events for ${placement.location}", e)
                    AdLog.error("[${error.errorCode}] ${error.errorMessage} - Cache event collection failed, URL: $url", error)
                } finally {
                    AdLog.debug("Cache observer collect loop finished for ${placement.location}, URL: $url", null)
                }
                Unit
            }
            else -> throw IllegalArgumentException("caseIndex $caseIndex")
        }
    }
}
