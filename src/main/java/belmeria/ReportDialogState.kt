package belmeria

/** The state of the report-a-word dialog. */
interface ReportDialogState
