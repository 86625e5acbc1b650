/*
 * Two input checks: one decides whether a hint request is accepted and what it costs in time, the
 * other flags a collection name that is blank or already used.
 */
package app.session3

import syrevel.Accepted
import syrevel.ActionType
import syrevel.CacheFlusher
import syrevel.CancelAction
import syrevel.BelmeRiaCollection
import syrevel.ConfirmAction
import syrevel.EndReason
import syrevel.GameConfig
import syrevel.GameTimer
import syrevel.Rejected
import syrevel.RejectionReason

object ValidationRules {
    fun checkAttemptLimit(
        config: GameConfig,
        hintLeft: Int,
        isPeekActive: Boolean,
        timer: GameTimer,
        current: Long
    ): RejectionReason {
        return when {
            // No hints left is checked before an active peek, so an exhausted hint asked for
            // during a peek reports EXHAUSTED.
            hintLeft <= 0 -> Rejected(CacheFlusher.EXHAUSTED)
            isPeekActive -> Rejected(CacheFlusher.BLOCKED)
            else -> {
                // A positive whackTimeoutMillis adds to the timer penalty on each accepted hint;
                // zero or negative leaves the timer unchanged, and then a hint can never end the
                // game.
                var updatedTimer = timer
                if (config.whackTimeoutMillis > 0) {
                    updatedTimer = updatedTimer.copy(
                        penaltyMs = updatedTimer.penaltyMs + config.whackTimeoutMillis.coerceAtLeast(0)
                    )
                }
                // For example, with whackTimeoutMillis 5000 and penalty 2000 the new penalty is
                // 7000; if getRemainingMs at current is then 0 or less, the result carries
                // TIMEOUT.
                val reason = if (
                    config.whackTimeoutMillis > 0 &&
                    updatedTimer.getRemainingMs(current) <= 0
                ) {
                    EndReason.TIMEOUT
                } else {
                    null
                }
                // hintLeft is decremented even when the penalty ends the game.
                Accepted(
                    hintLeft = hintLeft - 1,
                    timer = updatedTimer,
                    endReason = reason
                )
            }
        }
    }

    fun findDuplicateWord(
        raw: String,
        ignoreId: String?,
        existing: List<BelmeRiaCollection>
    ): ActionType? {
        // Names are compared trimmed and lowercased, so "  Food " matches "food".
        val normalized = raw.trim().lowercase()
        return when {
            // A blank name yields CancelAction before any collection is compared.
            normalized.isEmpty() -> CancelAction
            // The collection whose id equals ignoreId is skipped, so keeping a collection's own
            // name is not a duplicate.
            existing.any { it.collectionId != ignoreId && it.name.trim().lowercase() == normalized } -> ConfirmAction
            else -> null
        }
    }
}
