package app.streak

import app.gamification3.GamificationLocalLedger
import app.gamification3.GamificationState

/**
 * Result of a streak step in [StreakUtils]: the new state and ledger, and whether the state
 * changed and must be saved.
 */
data class ViewState(
    val state: GamificationState,
    val ledger: GamificationLocalLedger,
    val changed: Boolean,
)
