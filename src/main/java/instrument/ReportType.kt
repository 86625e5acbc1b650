package instrument

/** The kind of a locally saved diagnostic report; each kind has its own file-name prefix. */
enum class ReportType {
    CrashReport,
    FensaTix,
    ThreadCheck,
    Analysis,
    AnrReport,
    Unknown,
}
