package app.blackfriday

import app.sale2.PremiumKind2
import java.util.TimeZone

/**
 * window may be null.
 */
data class BlackFridayNotificationInput(
    val state: EventState,
    val window: EventWindow?,
    val kind: PremiumKind2,
    val nowMillis: Long,
    val deviceTimeZone: TimeZone,
)
