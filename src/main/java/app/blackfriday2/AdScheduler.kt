package app.blackfriday2

import app.blackfriday.EventState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The Black Friday popup's "later" after an automatic showing (PopupLaterAction launches it in the
 * controller's app scope): records in the stored event state that the user dismissed the popup, so
 * that EventState.advancePopup counts the next automatic showing as a reshow.
 */
class AdScheduler(
    private val controller: BlackFridayEventController,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        controller.configFetcher.runUpdate { sync ->
            sync.tryUpdate { state -> (state as EventState).copy(popupDismissed = true) }
        }
    }
}
