/*
 * ParsedReport variant that holds only a raw string, with no other fields.
 */
package app.report3


data class Unknown(
    val raw: String
) : ParsedReport()
