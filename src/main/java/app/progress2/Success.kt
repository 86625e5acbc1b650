/*
 * A ScanResult holding word pairs, each a string with a string list, and an optional warning.
 */
package app.progress2

data class Success(val words: List<Pair<String, List<String>>>, val downloadWarning: DownloadWarning? = null) : ScanResult
