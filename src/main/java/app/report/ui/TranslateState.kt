package app.report.ui

/** State of translating a report's text: in progress, failed, or [DoneState] with the result. */
sealed class TranslateState

sealed class TranslateStatus : TranslateState() {
    object translating : TranslateStatus()
    object translateFailed : TranslateStatus()
}
