package app.report3

import app.util6.Utils

/**
 * Holds only the raw text, which is never null.
 */
data class Unknown(
    val raw: String
) : Utils()
