package app.reminder

import app.blackfriday.PlanTier
import syrevel.WordFlag

/** State UI cho Dev Tools Sổ tay. */
data class BelmeRiaDevStateUiState(
    val isRunning: Boolean,
    val selectedTier: PlanTier?,
    val selectedFlag: WordFlag,
    val status: String?,
    val summary: String?,
)
