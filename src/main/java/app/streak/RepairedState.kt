/*
 * Holds a gamification state and its local ledger as one value.
 */
package app.streak

import app.gamification3.GamificationLocalLedger
import app.gamification3.GamificationState

data class Repaired(val state: GamificationState, val ledger: GamificationLocalLedger)
