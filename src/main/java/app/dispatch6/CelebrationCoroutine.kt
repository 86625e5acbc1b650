package app.dispatch6

import app.util9.SharedUtils
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.GamificationCelebrationActivity
import kotlinx.coroutines.delay

// Polls every 100 ms until the queued celebration can be opened.
internal suspend fun GamificationFragment.runCelebrations() {
    // The finally block clears isCelebrationRunning even when the coroutine is cancelled during delay.
    try {
        var ticks = 0
        while (true) {
            // Ends the loop once pendingCelebration is cleared elsewhere; if it is already null,
            // nothing is opened.
            val payload = pendingCelebration ?: break
            ticks++
            if (canAutoScroll(ticks)) {
                val c = context
                if (c != null) {
                    val celebrations = payload.celebrations
                    val keys = payload.keys
                    val intent = GamificationCelebrationActivity.createIntent(c, celebrations as List<*>, false)
                    if (intent == null) {
                        // Keys are marked shown even when no intent is built, so the same payload
                        // is not retried forever.
                        practiceViewModel.spotlightUseCase.saveShownEvents(keys as List<String>)
                    } else {
                        startActivity(intent)
                        practiceViewModel.spotlightUseCase.saveShownEvents(keys as List<String>)
                    }
                    // Clearing pendingCelebration is what lets runRepairOffers stop waiting.
                    pendingCelebration = null
                    break
                }
            }
            delay(100)
        }
    } finally {
        isCelebrationRunning = false
    }
}

// Polls every 100 ms until the pending offer dialog could be shown; waits while a celebration is queued.
internal suspend fun GamificationFragment.runRepairOffers() {
    try {
        var oneTick = 0
        while (true) {
            val payload = repairOffer ?: break
            oneTick++
            if (pendingCelebration == null && canAutoScroll(oneTick)) {
                // If tryShow returns false, the offer stays pending and is retried on the next
                // tick.
                if (SharedUtils.showRepairOfferSheet(childFragmentManager, payload.offer, payload.water, payload.stage)) {
                    repairOffer = null
                    break
                }
            }
            delay(100)
        }
    } finally {
        isRepairOfferRunning = false
    }
}
