/*
 * Gives callers the repository's gamification state, either as an in-memory peek, a refresh, or a
 * fetch that reuses the cache only while it is still valid. fetchState checks four things before
 * skipping a refresh: a cached state exists, its login flag matches the current login, its age is
 * under five minutes, and a stored day rollover for that login mode has not been reached yet.
 * summarize then turns the state's not-yet-shown pending events into one celebration batch.
 */
package app.celebration

import app.dispatch13.GamificationRepository
import app.gamification3.EventType as ActionSheetFragment
import app.gamification3.AutoWatered
import app.gamification3.CelebrationItem
import app.gamification3.GamificationState
import app.gamification3.PendingEvent2
import app.gamification3.StreakReset
import app.streak.SystemClock2
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern
import javax.inject.Inject

class GamificationStateUseCase @Inject constructor(private val repository: GamificationRepository) {
    fun getState(): GamificationState? {
        return repository.peekState()
    }

    suspend fun refresh(force: Boolean): Result<GamificationState> {
        return repository.fetchState(forceRefresh = force)
    }

    suspend fun fetchState(): Result<GamificationState> {
        val cached = repository.cachedState
        // The cached state is reused for five minutes unless the stored day rollover has passed.
        val isFresh = cached != null &&
            cached.loggedIn == (repository.loggedIn.invoke() as Boolean) &&
            run {
                // Current time is truncated to whole seconds to match the rollover below; for
                // example, 12_345 ms becomes 12_000 ms.
                val nowS = (System.currentTimeMillis() / 1000L) * 1000L
                val age = nowS - cached.fetchedAtMillis
                // A negative age, where the fetch time lies after now, also counts as stale.
                age in 0 until 300_000L &&
                    run {
                        // The stored state is read under the key for the cached login mode; if no
                        // state is stored, the cache is treated as stale.
                        val state = if (cached.loggedIn) {
                            repository.localStore.loadState("gamification_state_cache")
                        } else {
                            repository.localStore.loadState("gamification_guest_state")
                        }
                        state != null &&
                            run {
                                val rollover = state.dayRolloverAt
                                // An absent or blank rollover leaves t null, so the cache stays
                                // fresh.
                                val t = rollover?.takeIf { it.isNotBlank() }
                                    ?.let { raw ->
                                        val trimmed = raw.trim()
                                        // Try each known pattern; the first one that parses wins.
                                        SystemClock2.DATE_PATTERNS.firstNotNullOfOrNull { pattern ->
                                            val input = if (pattern.endsWith("'Z'")) {
                                                trimmed
                                            } else {
                                                // For patterns without a literal 'Z', a trailing
                                                // colon offset loses its colon, so +09:00 becomes
                                                // +0900.
                                                Pattern.compile("([+-]\\d{2}):(\\d{2})$")
                                                    .matcher(trimmed)
                                                    .replaceAll("$1$2")
                                            }
                                            // A parse failure gives null, and firstNotNullOfOrNull
                                            // then moves on to the next pattern.
                                            runCatching {
                                                val format = SimpleDateFormat(pattern, Locale.US)
                                                // A literal 'Z' carries no offset for the parser, so
                                                // the time is read as UTC.
                                                if (pattern.endsWith("'Z'")) {
                                                    format.timeZone = TimeZone.getTimeZone("UTC")
                                                }
                                                format.parse(input)
                                            }.getOrNull()
                                        }
                                    }
                                    ?.let { it.time / 1000L }
                                    ?.times(1000L)
                                // The cache is fresh only while now is before the rollover; a
                                // rollover that matches no pattern also leaves t null.
                                t == null || nowS < t
                            }
                    }
            }
        // If any check fails, the repository is forced to refetch instead of returning its cache.
        return repository.fetchState(forceRefresh = !isFresh)
    }

    fun summarize(state: GamificationState): PendingCelebrationBatch {
        val bestStreak = state.bestStreak
        val shownKeys = repository.localStore.loadShownEvents()
        // Events whose key is already in the shown set are dropped; if none are left, the shared
        // EMPTY batch is returned.
        val freshEvents = state.pendingEvents.filter { it.key() !in shownKeys }
        if (freshEvents.isEmpty()) return PendingCelebrationBatch.EMPTY

        val celebrations = mutableListOf<PendingEvent2>()
        // Only the last reset event is used, and when any reset exists the auto-water events are
        // not celebrated.
        val resetEvent = freshEvents.lastOrNull { it.type == ActionSheetFragment.STREAK_RESET }
        val autoWaters = freshEvents.filter { it.type == ActionSheetFragment.AUTO_WATERED }

        if (resetEvent == null && autoWaters.isNotEmpty()) {
            celebrations += AutoWatered(
                dates = autoWaters.map { it.date }.toList(),
                bottlesUsed = autoWaters.sumOf { it.bottlesUsed },
                bottlesLeft = state.bottles,
                streak = state.streak,
                stage = state.stage
            )
        }
        if (resetEvent != null) {
            celebrations += StreakReset(
                streakDays = resetEvent.streakLost?.takeIf { it > 0 } ?: bestStreak,
                bestStreak = bestStreak,
                date = resetEvent.date
            )
        }
        // The batch holds the keys of every fresh event, including auto-water events left out
        // because of a reset.
        return PendingCelebrationBatch(celebrations, freshEvents.map { it.key() })
    }
}
