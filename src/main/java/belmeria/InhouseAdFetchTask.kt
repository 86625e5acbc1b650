package belmeria

import ads.InhouseAdViewModel
import ads.NoAdEvent
import ads.ShowAdEvent
import kotlinx.coroutines.CoroutineScope

/**
 * Moved from [ResumableTask] kind 28: fetches an in-house ad and sends the show or no-ad event. Nothing in the tree creates ResumableTask with 28 (its only
 * creator, app/settings2/LifecycleAction.kt, is left out for good). [receiver] and [argument] are the objects that kind read; the
 * lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
internal class InhouseAdFetchTask(
    private val receiver: Any?,
    private val argument: Any?
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return run {
                val adViewModel = argument as InhouseAdViewModel
                val events = adViewModel.events
                // A failed fetch is treated like no ad. Loading is cleared and the UI updated
                // before either event is sent.
                val result = runCatching { adViewModel.adRepository.fetchAd() }.getOrNull()
                adViewModel.isLoading = false
                adViewModel.updateUi()
                if (result != null && result.isAvailable) {
                    // send suspends until the channel accepts the event, unlike the trySend calls
                    // in other cases.
                    events.send(ShowAdEvent(result.ad, result.placement))
                } else {
                    events.send(NoAdEvent)
                }
                Unit
        }
    }
}
