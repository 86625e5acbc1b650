package app.report.ui

/** What the report detail screen shows while its report loads: loading, failed, or the loaded report. */
interface AbstractLoadState
