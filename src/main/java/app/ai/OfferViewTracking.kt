package app.ai

import app.blackfriday.BlackFridayEvent
import app.lesson.download2.OfferSessionViewModel
import app.lesson.download2.OfferTimerJob
import kotlinx.coroutines.Job

/**
 * Moved from app/ai/StateSyncCoroutine.kt trackOfferView: Black Friday offer-view tracking on another OfferSessionViewModel version
 * (runSafely, isCleared, sessionRepository); nothing in the tree calls it.
 */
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
