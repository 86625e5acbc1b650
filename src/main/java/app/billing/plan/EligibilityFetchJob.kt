package app.billing.plan

import app.blackfriday.PushType
import app.update.KeyedUpdate
import java.util.TimeZone

internal suspend fun SaleFetchUseCase.fetchEligibility(
    type: PushType,
    timeMillis: Long,
    timeZone: TimeZone,
    premium: Boolean,
): Any? {
    val repository2 = repository
    val config = repository2.readPromoWindow()
    val clock = (saleRepository as wa.b_2).u()
    val key = type.key
    val filter = EligibilityFilter(type, config, clock, timeMillis, timeZone, premium)

    // tryUpdate applies the filter, which keeps the time, zone and premium values captured at this
    // call.
    return repository2.tryUpdate(KeyedUpdate(13, key, filter))
}
