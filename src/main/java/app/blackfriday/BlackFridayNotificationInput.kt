package app.blackfriday

import app.sale2.PremiumKind2
import java.util.TimeZone

/**
 * state is limited to the Active case, and window may be null.
 */
data class BlackFridayNotificationInput(
    val state: BlackFridayState.Active,
    val window: EventWindow?,
    val kind: PremiumKind2,
    val nowMillis: Long,
    val deviceTimeZone: TimeZone,
)
