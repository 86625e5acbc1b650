package app.lesson.download2

import app.blackfriday.OfferKind
import app.blackfriday.PlanType
import app.continuations.StateLoaderCoroutine
import app.mapping.ResponseMapper
import kotlinx.coroutines.withContext

// First-commit top-level functions of OfferStartJob.kt, moved here unchanged: nothing in the tree calls them (app/card/OfferTimerSuspend
// has its own private runOfferTimer; awaitOfferTimer's only mention is its compiled continuation StepContinuation.java, which nothing
// uses). They read OfferSessionViewModel collaborators of another version (appStatusFlow.refresh, offerRepository.secondary,
// billingService.service, eventSource.source.store, purchaseRepository.repository.load) and app.blackfriday.OfferKind,
// app.continuations.StateLoaderCoroutine, app.mapping.ResponseMapper (in no file).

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
