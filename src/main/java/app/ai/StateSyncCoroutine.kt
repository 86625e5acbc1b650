package app.ai

import app.flow.PromoNotificationCoroutine
import app.lesson.download2.PromoEvent
import app.lesson.download2.PromoViewModel
import kotlinx.coroutines.withContext

// trackOfferView moved to app/ai/OfferViewTracking.kt (nothing calls it).

internal suspend fun PromoViewModel.refreshSelection(opening: Boolean, item: PromoEvent) {
    // The selection is computed on ioDispatcher and posted only after it completes.
    val selection = withContext(ioDispatcher, PromoNotificationCoroutine(this, opening, item, null))
    events.post(selection)
}

// loadShareReward moved to app/ai/ShareRewardLoad.kt (nothing calls it).

// AppHelpers.syncUnit moved to app/ai/UnitCollectionSync.kt (nothing calls it).
