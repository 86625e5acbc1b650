/*
 * ParsedReport variant that pairs a required issue text with an optional email.
 */
package app.report3


data class TheoryReport(
    val email: String?,
    val issue: String
) : ParsedReport()
