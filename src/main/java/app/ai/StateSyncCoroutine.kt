package app.ai

import app.blackfriday.BlackFridayEvent
import app.dispatch.AppHelpers
import app.flow.PromoNotificationCoroutine
import app.gamification5.GamificationViewModel2
import app.lesson.download2.OfferSessionViewModel
import app.lesson.download2.OfferTimerJob
import app.lesson.download2.PromoEvent
import app.lesson.download2.PromoViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import syrevel.SyncChanges

internal suspend fun OfferSessionViewModel.trackOfferView(op: Job?) {
    // The code waits for op only when the first check fails and the view model is cleared.
    // Recording then also needs the second check to pass.
    if (!runSafely(offer = true, OfferTimerJob(this, null, 2)) && isCleared.get()) {
        op?.join()

        if (runSafely(offer = false, OfferTimerJob(this, null, 1)) && isCleared.get()) {
            sessionRepository.record(BlackFridayEvent.OFFER)
        }
    }

    // Check if the offer is the first-time offer
    val isFirstTime = runSafely(offer = false, OfferTimerJob(this, null, 0))

    // This is logged whether or not the offer was recorded above.
    analytics.tracker.logEvent("bf_offer_view", mapOf("first_time" to isFirstTime))
}

internal suspend fun PromoViewModel.refreshSelection(opening: Boolean, item: PromoEvent) {
    // The selection is computed on ioDispatcher and posted only after it completes.
    val selection = withContext(ioDispatcher, PromoNotificationCoroutine(this, opening, item, null))
    events.post(selection)
}

internal suspend fun GamificationViewModel2.loadShareReward(isFirstInDay: Boolean) {
    // A failed or null claim stores 0.
    _error.value = navigator.claimShareReward(isFirstInDay).getOrNull() ?: 0
}

internal suspend fun AppHelpers.syncUnit(id: String, isDefaultUnit: Boolean) {
    // If the lookup fails or finds nothing, the unit is skipped silently.
    var collection = primary.getCollection(id).getOrNull() ?: return

    // Non-default units sync without image data but keep URLs, strokes and sync data.
    if (!isDefaultUnit) {
        collection = SyncChanges(
            imageData = emptyList(),
            imageUrls = collection.imageUrls,
            strokes = collection.strokes,
            syncData = collection.syncData,
        )
    }

    // The id becomes active only after a successful batch.
    if (secondary.syncBatch(collection)) {
        secondary.activeKeys.add(id)
    }
}
