package app.events3

import kotlinx.coroutines.flow.firstOrNull
import offer.OfferCountdown
import options.LoadMode
import settings.SettingsStore
import stats.StatsRepository
import summary.SummaryLoader
import timers.TimestampStore
import usecases.TimedUseCase
import java.util.TimeZone

/**
 * Moved from [SuspendTask] (app.events3) kinds 1, 2, 4, 9 and 20: a SettingsStore's DataStore read, StatsRepository and TimedUseCase loads, a SummaryLoader and an OfferCountdown store fetch. Nothing in the tree creates it (creators pass kinds 7, 15, 22, 23,
 * 25-27); an earlier round (p7, round 2) had dropped it, leaving one-line descriptions. The lines stand as they stood in the
 * first commit, with the fields they read as constructor parameters.
 */
class StoreAndStatsLoadTasks(val target: Any?, val kind: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (kind) {
            1 -> {
                (target as SettingsStore).dataStore.data.firstOrNull()?.asMap() ?: emptyMap()
            }
            2 -> {
                ((target as StatsRepository).useCase as TimedUseCase).load(LoadMode.STANDARD)
            }
            4 -> {
                val repository = (target as SummaryLoader).repository as StatsRepository
                repository.loadForTime(System.currentTimeMillis(), TimeZone.getDefault())
            }
            9 -> {
                val useCase = target as TimedUseCase
                (useCase.store as TimestampStore).fetchAt(System.currentTimeMillis())
            }
            20 -> {
                val countdown = target as OfferCountdown
                countdown.store.fetchAt(System.currentTimeMillis())
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
