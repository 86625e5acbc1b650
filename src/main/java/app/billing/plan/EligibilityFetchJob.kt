package app.billing.plan

import app.blackfriday.PushType
import app.enums.compat.SaleRepositoryImpl
import java.util.TimeZone

internal suspend fun SaleFetchUseCase.fetchEligibility(
    type: PushType,
    timeMillis: Long,
    timeZone: TimeZone,
    premium: Boolean,
): Any? {
    val repository2 = repository
    val config = repository2.readPromoWindow()
    // The user's plan, read as SaleFetchUseCase.invoke reads it (wa.b_2.u = SaleRepositoryImpl.getUserPlan).
    val clock = (saleRepository as SaleRepositoryImpl).getUserPlan()
    val key = type.key
    val filter = EligibilityFilter(type, config, clock, timeMillis, timeZone, premium)

    // tryUpdate applies the filter, which keeps the time, zone and premium values captured at this
    // call.
    // (KeyedUpdate kind 13, a class nowhere in the tree, stood for this step: an eligible push type
    // is recorded in notified, which EligibilityFilter then treats as sent; an ineligible one
    // leaves the state as it is.)
    return repository2.tryUpdate { state -> if (filter(state)) state.copy(notified = state.notified + key) else null }
}
