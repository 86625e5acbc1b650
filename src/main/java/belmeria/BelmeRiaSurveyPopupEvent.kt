package belmeria

/** One-off results of a notebook survey submission, shown by the survey sheet. */
sealed interface BelmeRiaSurveyPopupEvent {
    /** The answer was saved; the sheet thanks the user and closes. */
    data object SubmitSuccess : BelmeRiaSurveyPopupEvent

    /** No connection; the sheet shows the offline message and stays open. */
    data object ShowOfflineMessage : BelmeRiaSurveyPopupEvent

    /** The request failed; the sheet shows the failure message and stays open. */
    data object ShowSubmitFailure : BelmeRiaSurveyPopupEvent

    /** The "other" reason was picked with no text; the sheet asks for the text and stays open. */
    data object TextRequired : BelmeRiaSurveyPopupEvent
}
