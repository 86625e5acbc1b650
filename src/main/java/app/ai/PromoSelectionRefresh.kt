package app.ai

import app.flow.PromoNotificationCoroutine
import app.lesson.download2.PromoEvent
import app.lesson.download2.PromoViewModel
import kotlinx.coroutines.withContext

/**
 * Moved from app/ai/StateSyncCoroutine.kt refreshSelection: the promo selection refresh on another PromoViewModel version
 * (PromoEvent, a four-argument PromoNotificationCoroutine, events.post); nothing in the tree calls it (PromoViewModel's own
 * refreshSelection() takes no arguments).
 */
internal suspend fun PromoViewModel.refreshSelection(opening: Boolean, item: PromoEvent) {
    // The selection is computed on ioDispatcher and posted only after it completes.
    val selection = withContext(ioDispatcher, PromoNotificationCoroutine(this, opening, item, null))
    events.post(selection)
}
