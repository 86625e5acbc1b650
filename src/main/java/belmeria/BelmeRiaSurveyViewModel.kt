/*
 * Drives a survey popup that takes one of two forms, chosen once from saved navigation arguments:
 * a first-quit survey that asks for a reason, or a completion survey that asks for stars. The
 * sheet writes into the state flow through onActions and setCompletionStars. onNextClicked checks
 * that the needed input is present, and then submitSurvey marks the state as submitting and
 * launches SurveySubmitCoroutine. One-shot events such as TextRequired travel through a buffered
 * channel. The view event is tracked once per saved state.
 */
package belmeria
import app.prefs.PreferencesHelper

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.events.persistence.GraphHelpers
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.adapter3.CallbackAdapter
import app.collector.PaywallAnalytics
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import syrevel.CompletionStatus
import syrevel.Done
import syrevel.FirstQuit
import syrevel.StudyMode
import syrevel.SurveyReason

@HiltViewModel
class BelmeRiaSurveyViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val preferences: PreferencesHelper,
    val analytics: PaywallAnalytics,
) : ViewModel() {

    /**
     * Chosen at construction: a moment argument equal to "first_quit" gives FirstQuit, and any
     * other value, including a missing one, gives Done.
     */
    val surveyState: CompletionStatus = run {
        val moment = savedStateHandle.get<Any>("vnb_survey_moment")
        if (moment == "first_quit") {
            // An unknown or missing mode name falls back to QUIZ, and a stop word of -1 becomes
            // null, the same as when it is missing.
            FirstQuit(
                mode = StudyMode.findModeByNameOrAlias(savedStateHandle.get<String>("vnb_survey_mode"))
                    ?: StudyMode.QUIZ,
                stopWord = savedStateHandle.get<Int>("vnb_survey_stop_word")
                    ?.takeIf { it != -1 },
            )
        } else {
            // A missing completed count defaults to 0.
            Done(savedStateHandle.get<Int>("vnb_survey_completed") ?: 0)
        }
    }

    val uiState = MutableStateFlow(
        BelmeRiaSurveyPopupUiState(
            prompt = surveyState,
            selectedReason = null,
            stars = 0,
            text = "",
            submitting = false,
        )
    )
    val uiStateFlow: StateFlow<BelmeRiaSurveyPopupUiState> = uiState.asStateFlow()

    /**
     * Buffered so that trySend can queue an event without suspending while the buffer has room;
     * receiveAsFlow hands each event to only one collector.
     */
    val events = Channel<BelmeRiaSurveyPopupEvent>(Channel.BUFFERED)
    val eventFlow: Flow<BelmeRiaSurveyPopupEvent> = events.receiveAsFlow()

    var hasInteracted: Boolean = false

    /** Set once the sheet logged its dismiss event, so it is logged at most once per view model. */
    var dismissLogged: Boolean = false

    init {
        // The flag is kept in the saved state, so a view model recreated from that same state
        // skips the view event.
        if (savedStateHandle.get<Boolean>("vnb_survey_viewed") != true) {
            savedStateHandle["vnb_survey_viewed"] = true
            analytics.trackEvent("vnb_survey_view", mapOf(*GraphHelpers.parseSurveyPayload(surveyState)))
        }
    }

    fun onNextClicked() {
        val value = uiState.value
        // Taps are ignored once submitting is set, so a second tap cannot start another
        // submission.
        if (value.submitting) return
        when (surveyState) {
            is FirstQuit -> {
                // For a first-quit survey, only the OTHER reason goes further here; with no reason
                // or any other reason, the call does nothing. OTHER with blank text sends
                // TextRequired instead of submitting.
                if (value.selectedReason != SurveyReason.OTHER) return
                if (value.text.isBlank()) {
                    events.trySend(BelmeRiaSurveyPopupEvent.TextRequired)
                } else {
                    submitSurvey()
                }
            }

            is Done -> {
                // A done survey needs at least one star, so with the initial 0 the call is
                // ignored.
                if (value.stars <= 0) return
                submitSurvey()
            }
        }
    }

    /** What the first-quit sheet hands over: a picked reason, or the confirm button. */
    fun onActions(action: BelmeRiaSurveyAction) {
        when (action) {
            is BelmeRiaSurveyAction.SelectReason -> {
                hasInteracted = true
                uiState.update { it.copy(selectedReason = action.reason) }
            }
            // Confirming goes through onNextClicked, so it is subject to the same submitting and
            // input checks.
            BelmeRiaSurveyAction.ConfirmExit -> onNextClicked()
        }
    }

    /** The done survey's star rating (1..5), set by the sheet's star row. */
    fun setCompletionStars(stars: Int) {
        uiState.update { it.copy(stars = stars) }
    }

    fun submitSurvey() {
        // The flag is set before the snapshot is read, so the value handed to the coroutine
        // already has submitting = true.
        uiState.update { it.copy(submitting = true) }
        val value = uiState.value
        val isFirstQuit = surveyState is FirstQuit
        // Done surveys always send a null reason. For example, FirstQuit with OTHER and the text
        // "slow" sends OTHER and "slow".
        val reason = if (isFirstQuit) value.selectedReason else null
        // Free text only goes along with the "other" reason of a first-quit survey.
        val text = if (isFirstQuit && reason != SurveyReason.OTHER) "" else value.text
        // Launched in viewModelScope, so the submission is cancelled when the view model is
        // cleared.
        viewModelScope.launch(block = SurveySubmitCoroutine(this, reason, value, text))
    }
}
