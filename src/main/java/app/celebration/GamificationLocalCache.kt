/*
 * Reads and wipes the gamification values kept on the device, and hands state reads and streak
 * repair to the repository. Every method goes through the injected GamificationRepository, and the
 * class holds no state of its own.
 */
package app.celebration

import app.gamification3.GamificationState
import app.gamification3.StreakGoal
import app.dispatch13.GamificationRepository
import javax.inject.Inject

class GamificationLocalCache @Inject constructor(private val repository: GamificationRepository) {

    fun getStreakGoal(): StreakGoal {
        val prefs = repository.localStore.storage
        // Each missing or wrongly typed value falls back on its own: days to 0, committedAt to an
        // empty string and committedOnDevice to false, so an empty store gives a goal of zero
        // days.
        return StreakGoal(
            days = (prefs.getValue("gamification_streak_goal_days") as? Int) ?: 0,
            committedAt = (prefs.getValue("gamification_streak_goal_at") as? String) ?: "",
            committedOnDevice = (prefs.getValue("gamification_goal_committed_on_device") as? Boolean) ?: false,
        )
    }

    suspend fun clearGamificationCache() {
        // The in-memory state is cleared along with the stored keys and the database, so all three
        // end up empty.
        repository.cachedState = null
        val prefs = repository.localStore.storage
        prefs.removeValue("gamification_state_cache")
        prefs.removeValue("gamification_guest_state")
        prefs.removeValue("gamification_calendar_cache")
        prefs.removeValue("gamification_shown_events")
        prefs.removeValue("gamification_first_streak_celebrated")
        prefs.removeValue("gamification_share_reward_shown")
        prefs.removeValue("gamification_spotlight_skipped")
        prefs.removeValue("gamification_local_ledger")
        prefs.removeValue("gamification_streak_goal_days")
        prefs.removeValue("gamification_streak_goal_at")
        prefs.removeValue("gamification_notify_memo")
        repository.database.clearAll()
    }
    /** The stored gamification state (forced, signed-in or guest), or null when none is stored. */
    fun currentState(): GamificationState? = repository.peekState()

    /**
     * The toTreeView flag is passed to repository.repairStreak unchanged, and its result is
     * returned as is.
     */
    suspend fun refreshState(toTreeView: Boolean) =
        repository.repairStreak(toTreeView)
}
