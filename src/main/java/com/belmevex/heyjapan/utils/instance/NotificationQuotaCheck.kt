package com.belmevex.heyjapan.utils.instance

import java.util.TimeZone
import kotlinx.coroutines.withContext

/**
 * Kind 24 (constructor over R4.a_2 and canShow, the per-day/per-week display quota) of the R8-merged com.belmevex.heyjapan.utils.instance.AppServiceHolder, moved here: nothing constructs kind 24; canShow is named only by its own orphan continuation app/timezone2/TimeZoneContinuation.java.
 * The lines are as they stood there.
 */
class NotificationQuotaCheck(@JvmField var delegate: Any?, @JvmField val kind: Int) {
    constructor(repository: R4.a_2) : this(repository, 24)

    /**
     * Whether fewer than [maxPerDay] stored entries fall on the current day and
     * fewer than [maxPerWeek] fall within the last seven days.
     */
    suspend fun canShow(nowMillis: Long, timeZone: TimeZone, maxPerDay: Int, maxPerWeek: Int): Boolean {
        val repository = delegate as R4.a_2
        val entries: List<S4.a_2> = withContext(repository.b) { repository.all }
        // Math.floorDiv rounds toward negative infinity, so instants before the epoch fall on the
        // earlier day. For example, nowMillis 0 with an offset of -18000000 gives day -1, where
        // plain division would give 0.
        val today = Math.floorDiv(nowMillis + timeZone.getOffset(nowMillis), 86400000L).toInt()
        val days = entries.map { Math.floorDiv(it.b + timeZone.getOffset(it.b), 86400000L).toInt() }
        // This keeps today and the six previous local days, seven in all. Entries dated after
        // today are left out.
        val lastWeek = days.filter { it in today - 6..today }
        val todayCount = lastWeek.count { it == today }
        // This returns true only when todayCount < maxPerDay and the weekly count < maxPerWeek. A
        // limit of zero or less therefore always returns false.
        return !(todayCount >= maxPerDay || lastWeek.size >= maxPerWeek)
    }
}
