package belmeria

import syrevel.SurveyReason

/** What the first-quit survey sheet (BelmeRiaSurveyQuitSheet) hands to its view model. */
sealed interface BelmeRiaSurveyAction {
    /** The learner picked [reason] as why they are leaving. */
    data class SelectReason(val reason: SurveyReason) : BelmeRiaSurveyAction

    /** The learner confirmed leaving with the primary button. */
    data object ConfirmExit : BelmeRiaSurveyAction
}
