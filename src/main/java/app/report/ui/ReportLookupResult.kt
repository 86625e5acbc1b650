package app.report.ui

/** The outcome of looking a report up by its id: found, found under another type, or a status. */
sealed class ReportLookupResult

/** Lookups that give no report: none has the id, or the lookup failed. */
sealed class ReportLookupStatus : ReportLookupResult() {
    object notFound : ReportLookupStatus()
    object lookupError : ReportLookupStatus()
}
