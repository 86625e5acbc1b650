package app.report3

import app.util6.Utils

/**
 * Email may be null, but the issue text is always required.
 */
data class TheoryReport(
    val email: String?,
    val issue: String
) : Utils()
