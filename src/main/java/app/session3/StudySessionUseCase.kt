/*
 * Routes study-session calls to the single object the chosen constructor stored: a DateUtils clock
 * for reminders, a sound holder for effects, or a sync repository for favourites. Each method
 * casts that object to the role it needs, so a call meant for another role throws
 * ClassCastException.
 */
package app.session3

import app.vocab.notebook2.VocabDataSourceHolder2
import app.vocab.notebook2.VocabSyncRepository2
import dateutil.DateUtils
import syrevel.GameEventType
import syrevel.InDays
import syrevel.ReminderSpec
import syrevel.ReminderSpecOne
import syrevel.ReminderSpecZero

class StudySessionUseCase {
    val repository: Any

    constructor(repository: VocabDataSourceHolder2) {
        this.repository = repository
    }

    constructor(repository: VocabSyncRepository2) {
        this.repository = repository
    }

    constructor(clock: DateUtils) {
        this.repository = clock
    }

    fun reminderForDate(dateText: String?): ReminderSpec? {
        val trimmed = dateText?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        val clock = repository as DateUtils
        // Days count from today's formatted date to the trimmed text; a past date falls into
        // ReminderSpecZero, 1 gives ReminderSpecOne, and 5 gives InDays(5).
        val days = clock.daysBetween(clock.formatDate(), trimmed) ?: return null
        if (days <= 0) {
            return ReminderSpecZero
        }
        if (days == 1) {
            return ReminderSpecOne
        }
        return InDays(days)
    }

    /** The sound-effects role's holder (the game host acquires its engine when it opens). */
    val sessionStore: VocabDataSourceHolder2
        get() = repository as VocabDataSourceHolder2

    fun playEffect(event: GameEventType) {
        (repository as VocabDataSourceHolder2).player.play2(event)
    }

    suspend fun setWordFlag(id: String, flag: Boolean) = (repository as VocabSyncRepository2).setFavorite(id, flag)

    fun stopAllSounds() {
        val holder = repository as VocabDataSourceHolder2
        // Holding the list's monitor makes stopping and clearing one step for any code that locks
        // the same list.
        synchronized(holder.player.recentStreamIds) {
            holder.player.recentStreamIds.forEach(holder.player.soundPool::stop)
            holder.player.recentStreamIds.clear()
        }
    }
}
