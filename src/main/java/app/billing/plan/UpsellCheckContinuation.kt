package app.billing.plan

import app.blackfriday.BlackFridayFloorResult as FloorResult
import app.blackfriday.BlackFridayResolver
import app.blackfriday.PlanType
import app.enums.compat.SaleRepositoryImpl
import app.sale2.SaleConstants
import vocab.notebook.VocabQuizActionHandler

/** Marks the purchase, saves the matching upsell event for the user's plan and returns the resulting floor. */
internal class UpsellCheckContinuation(
    val self: SaleFetchUseCase,
    val fakePurchasedMillis: Long
) {
    suspend fun check(): FloorResult {
        // Upsell events are saved only when the markPurchased update succeeds.
        // The purchase mark is VocabQuizActionHandler kind 2 (a floored, unexpired event becomes
        // PURCHASED), as DalbeNexSuspendLambda passes it to tryUpdate.
        val result = self.repository.tryUpdate(VocabQuizActionHandler(fakePurchasedMillis, 2))
        var upsellShown = false

        if (result) {
            val saleRepository = self.saleRepository as SaleRepositoryImpl
            // Free users need a default sale type and freeThreshold at most FREE.rank. Premium
            // users need a premium sale type and platinum12months_upsell at most PREMIUM.rank.
            when (BlackFridayResolver.tierFor(saleRepository.getUserPlan())) {
                PlanType.FREE -> {
                    if (saleRepository.getUserPlan() in SaleConstants.defaultSaleTypes &&
                        saleRepository.getSaleStatus().lifetimePercent <= PlanType.FREE.rank
                    ) {
                        upsellShown = true
                        saleRepository.saveEvent(PlanType.FREE.rank, fakePurchasedMillis)
                    }
                }

                PlanType.PREMIUM -> {
                    if (saleRepository.getUserPlan() in SaleConstants.premiumSaleTypes &&
                        saleRepository.getSaleStatus().percentFor(
                            "platinum12months_upsell"
                        ) <= PlanType.PREMIUM.rank
                    ) {
                        upsellShown = true
                        saleRepository.saveEventPlatinum(PlanType.PREMIUM.rank, fakePurchasedMillis)
                    }
                }
                // With no tier, nothing is saved and upsellShown stays false.
                null -> {}
            }
        }

        // The expiry is read even when the update failed.
        val buttonEnd = self.repository.loadBlackFridayState().offerExpiresAtMillis
        return FloorResult(firstTime = result, saleActivated = upsellShown, expiresAtMillis = buttonEnd)
    }
}
