package app.report.ui

/** The report detail screen's action states; IN_PROGRESS while a request on the report runs. */
enum class ReportState : FailureState {
    IN_PROGRESS,
}
