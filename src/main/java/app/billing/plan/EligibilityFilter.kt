/*
 * Decides whether a push of one type may be sent for a given event state, using the window, plan,
 * time, zone and premium flag fixed at construction. invoke rejects types outside the offer-ending
 * set or already recorded as notified, then resolves the current entry. Ordinals 0–2 need an
 * IconNotPlayed entry and ordinal 3 an IconOffer entry; premium skips only the trigger or time
 * check after that.
 */
package app.billing.plan

import app.blackfriday.BlackFridayNotificationInput
import app.blackfriday.BlackFridayResolver
import app.blackfriday.EventState
import app.blackfriday.EventWindow
import app.blackfriday.IconNotPlayed as IconNotPlayed
import app.blackfriday.IconOffer as IconOffer
import app.blackfriday.PushType
import app.blackfriday.TriggerScheduler
import app.constants.ContentTypeSets
import java.util.TimeZone

class EligibilityFilter(
    val type: PushType,
    val config: EventWindow?,
    val clock: app.sale2.PremiumKind2,
    val timeMillis: Long,
    val timeZone: TimeZone,
    val premium: Boolean,
) : (EventState) -> Boolean {
    override fun invoke(o: EventState): Boolean {
        val pushInput2 = BlackFridayNotificationInput(o, config, clock, timeMillis, timeZone)
        val enabled = ContentTypeSets.offerEndingTypes.contains(type)
        if (!enabled) return false
        // fetchEligibility adds this key to notified when the filter passes, so a later call for
        // the same type returns false.
        val alreadyNotified = o.notified.contains(type.key)
        if (alreadyNotified) return false
        val over = BlackFridayResolver.entryFor(config, clock, o, timeMillis)
        return when (type.ordinal) {
            0, 1, 2 -> {
                if (over !is IconNotPlayed) return false
                // Non-premium users pass only while the scheduler reports a current trigger for
                // this type.
                premium
                        || TriggerScheduler.currentTrigger(
                    type,
                    pushInput2
                ) != null
            }

            3 -> {
                // Eligible from five hours before the offer expires.
                val lessExpiresAtMillis =
                    o.offerExpiresAtMillis?.minus(18_000_000L)
                if (over !is IconOffer) return false

                // Offer expiring at 100,000,000 gives threshold 82,000,000: time 81,999,999 fails,
                // 82,000,000 passes; a null expiry fails unless premium.
                premium
                        || lessExpiresAtMillis != null
                        && timeMillis >= lessExpiresAtMillis
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
