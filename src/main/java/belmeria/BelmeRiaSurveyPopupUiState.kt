/*
 * Survey popup state; submittable rules depend on the prompt kind.
 */
package belmeria

import syrevel.CompletionStatus
import syrevel.Done
import syrevel.FirstQuit
import syrevel.SurveyReason

data class BelmeRiaSurveyPopupUiState(
    val prompt: CompletionStatus,
    val selectedReason: SurveyReason?,
    val stars: Int,
    val text: String,
    val submitting: Boolean
) {
    /**
     * Done needs at least one star, FirstQuit needs non-blank text, and any other prompt is never
     * submittable.
     */
    val isSubmittable: Boolean
        get() = when (prompt) {
            is Done -> stars > 0
            is FirstQuit -> !text.isBlank()
            else -> false
        }
}
