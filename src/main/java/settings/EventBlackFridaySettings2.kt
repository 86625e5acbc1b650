package settings

import app.billing.plan.SaleFetchUseCase
import app.billing.plan.fetchEligibility
import app.blackfriday.PushType
import app.sync.BlackFridaySync
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sale.SaleRepository

/**
 * The Black Friday event's push bookkeeping that BlackFridayNotificationReceiver is injected with:
 * the stored event state ([BlackFridaySync], whose notified set lists the pushes already sent) and
 * the user's plan ([SaleRepository]), read the way the event's sale checks read them.
 */
class EventBlackFridaySettings2 @Inject constructor(
    private val sync: BlackFridaySync,
    private val saleRepository: SaleRepository,
) {
    /**
     * Records [type] as sent when it is due at [nowMillis] in [zone] (EligibilityFilter's rules;
     * [bypassTiming], a test fire, skips the trigger and expiry times) and returns whether this call
     * recorded it. A push already recorded, or not due, gives false and leaves the state as it is.
     */
    suspend fun claimPush(type: PushType, nowMillis: Long, zone: TimeZone, bypassTiming: Boolean): Boolean =
        withContext(Dispatchers.IO) {
            SaleFetchUseCase(sync, saleRepository, 1).fetchEligibility(type, nowMillis, zone, bypassTiming) == true
        }
}
