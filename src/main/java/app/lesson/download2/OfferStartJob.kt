package app.lesson.download2

import app.blackfriday.IconOffer
import app.blackfriday.OfferKind
import app.blackfriday.PlanType
import app.continuations.StateLoaderCoroutine
import app.mapping.ResponseMapper
import kotlinx.coroutines.withContext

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

internal suspend fun OfferSessionViewModel.runOfferTimer(): Unit = runSafely(Unit) {
        // Any failure of the refresh is swallowed, and the timer step still completes.
        appStatusFlow.refresh()
    }

internal suspend fun OfferSessionViewModel.runOfferPlan() {
        val plan = runSafely<PlanType?>(null) {
            withContext(offerRepository.secondary, StateLoaderCoroutine(offerRepository, null, 16))
        }
        // A failed or null load leaves planFlow at its current value, which starts as FREE.
        if (plan != null) {
            planFlow.value = plan
        }
    }

internal suspend fun OfferSessionViewModel.loadOfferData() =
        billingService.service.load(ResponseMapper(9))

internal suspend fun OfferSessionViewModel.awaitOfferTimer() =
        eventSource.source.store.await(OfferKind.OFFER, 1000L)

internal suspend fun OfferSessionViewModel.loadPurchaseStatus() =
        purchaseRepository.repository.load().status

internal suspend fun OfferSessionViewModel.reloadPurchaseStatus() =
        purchaseRepository.repository.load().status
