package app.report.ui

/** The state of the report detail screen's last action on the report (for example, a request still in progress). */
interface FailureState
