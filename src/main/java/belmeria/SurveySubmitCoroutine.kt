package belmeria

import app.events.persistence.GraphHelpers
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import syrevel.SurveyReason

/**
 * The notebook survey's submission, launched by [BelmeRiaSurveyViewModel.submitSurvey] with the
 * submitting snapshot [state]: logs the answer (the survey moment, the picked [reason], the stars
 * and the free [text]) as "vnb_survey_submit" and tells the sheet the result. A failure clears the
 * submitting flag so the user can try again.
 */
class SurveySubmitCoroutine(
    private val viewModel: BelmeRiaSurveyViewModel,
    private val reason: SurveyReason?,
    private val state: BelmeRiaSurveyPopupUiState,
    private val text: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val params = mapOf(*GraphHelpers.parseSurveyPayload(state.prompt)) + mapOf(
                "vnb_survey_reason" to reason?.name?.lowercase(),
                "vnb_survey_stars" to state.stars,
                "vnb_survey_text" to text.trim(),
            )
            viewModel.analytics.trackEvent("vnb_survey_submit", params)
            viewModel.events.trySend(BelmeRiaSurveyPopupEvent.SubmitSuccess)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            viewModel.uiState.update { it.copy(submitting = false) }
            viewModel.events.trySend(BelmeRiaSurveyPopupEvent.ShowSubmitFailure)
        }
    }
}
