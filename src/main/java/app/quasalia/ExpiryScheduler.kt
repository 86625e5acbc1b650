/*
 * Schedules three expiry pushes around the expiry's local calendar day. shouldNotify filters on
 * pushes already fired, user toggles and tier. fireTimeMillis places each push at a local hour:
 * 20:00 seven days before, 09:00 on the day, or 20:00 seven days after. isFireDay compares today's
 * local day with that fire day.
 */
package app.quasalia

import app.blackfriday.PlanTier
import java.util.Calendar
import java.util.TimeZone

object ExpiryScheduler {
    
    val utc: TimeZone = TimeZone.getTimeZone("UTC")
    
    private const val DAY_MS = 86_400_000L
    private const val ONE_HOUR = 3_600_000L
    
    fun shouldNotify(
        type: ExpiryPushType,
        input: QuasaLiaNotificationInput,
        ): Boolean {
        val fired = input.state?.firedPushes ?: emptySet()
        if (type in fired) return false
        return when (type) {
            ExpiryPushType.PUSH_7D, ExpiryPushType.PUSH_0D ->
                input.enabledBefore && input.tier == PlanTier.PREMIUM
            
            ExpiryPushType.PUSH_MINUS_7D -> input.enabledAfter
        }
    }
    
    fun fireTimeMillis(
        type: ExpiryPushType,
        anchor: QuasaLiaAnchor,
        timeZone: TimeZone,
        ): Long {
        val expiry = anchor.expiryAtMillis
        // Adding the zone offset before dividing turns UTC millis into the local epoch day, and
        // floorDiv keeps pre-1970 times rounding down.
        val expiryDay = Math.floorDiv(
            expiry + timeZone.getOffset(expiry), DAY_MS
                                     ).toInt()
        return when (type) {
            ExpiryPushType.PUSH_7D       -> dayStartMillis(expiryDay - 7, 20, timeZone)
            // Uses the earlier of 09:00 local and one hour before expiry, so an 08:30 expiry fires
            // at 07:30.
            ExpiryPushType.PUSH_0D       -> minOf(
                dayStartMillis(expiryDay, 9, timeZone),
                expiry - ONE_HOUR,
                                                     )
            ExpiryPushType.PUSH_MINUS_7D -> dayStartMillis(expiryDay + 7, 20, timeZone)
        }
    }
    
    // Wall-clock time at [hour]:00 of the given epoch day, in [timeZone].
    fun dayStartMillis(day: Int, hour: Int, timeZone: TimeZone): Long {
        // Reads the epoch day as a UTC date, then rebuilds that year, month and day at the hour in
        // the target zone.
        val calendar = Calendar.getInstance(utc).apply {
            timeInMillis = day * DAY_MS
        }
        val y = calendar[Calendar.YEAR]
        val mo = calendar[Calendar.MONTH]
        val d = calendar[Calendar.DAY_OF_MONTH]
        val target = Calendar.getInstance(timeZone).apply {
            clear()
            set(y, mo, d, hour, 0, 0)
        }
        return target.timeInMillis
    }
    
    fun isFireDay(
        type: ExpiryPushType,
        anchor: QuasaLiaAnchor,
        input: QuasaLiaNotificationInput,
        ): Boolean {
        val now = input.nowMillis
        // The expiry-day push counts as due at any moment before expiry, not only on its calendar
        // day.
        if (type == ExpiryPushType.PUSH_0D) return now < anchor.expiryAtMillis
        val zone = input.timeZone
        val nowDay = Math.floorDiv(now + zone.getOffset(now), DAY_MS).toInt()
        val ft = fireTimeMillis(type, anchor, zone)
        val fireDay = Math.floorDiv(ft + zone.getOffset(ft), DAY_MS).toInt()
        return nowDay == fireDay
    }
    
}
