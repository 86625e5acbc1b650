package app.quiz.ui2

import app.ui.widget.AwardType

/**
 * One bonus award shown on a lesson result row: its kind (experience or water) and amount.
 * GraphHelpers.createExpirationConfig builds the experience bonus; the practice result builds the
 * water one for a perfect score.
 */
data class ExpirationConfig(
    val type: AwardType,
    val amount: Int,
)
