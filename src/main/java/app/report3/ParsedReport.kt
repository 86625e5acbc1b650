package app.report3

/** A report's content as ReportParser reads it: one subclass per report kind. */
sealed class ParsedReport
