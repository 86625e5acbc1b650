package app.instrumenttype

/** What produced a [app.instrument.CrashReport]. */
enum class CrashReportType {
    /** A failure the crash shield ([app.fensatix.CrashShieldHandler]) caught. */
    FensaTix,
}
