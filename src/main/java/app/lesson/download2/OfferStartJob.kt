package app.lesson.download2

import app.blackfriday.IconOffer

// ---- Внутренние корутины ----

internal suspend fun OfferSessionViewModel.refreshOffer() {
        val state = timeSource(System.currentTimeMillis())
        // Once a finish is pending, a fresh offer no longer restarts the countdown.
        if (state is IconOffer && !isFinishPending) {
            startCountdown(state)
        } else {
            finishCountdown()
        }
    }

// runOfferTimer() moved to app/lesson/download2/OfferSessionSteps.kt (nothing calls it).

// runOfferPlan() moved to app/lesson/download2/OfferSessionSteps.kt (nothing calls it).

// loadOfferData() moved to app/lesson/download2/OfferSessionSteps.kt (nothing calls it).

// awaitOfferTimer() moved to app/lesson/download2/OfferSessionSteps.kt (nothing calls it).

// loadPurchaseStatus() moved to app/lesson/download2/OfferSessionSteps.kt (nothing calls it).

// reloadPurchaseStatus() moved to app/lesson/download2/OfferSessionSteps.kt (nothing calls it).
