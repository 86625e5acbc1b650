/*
 * Status snapshot where isDone defaults to false and hintCache to an empty map.
 */
package app.progress2

data class ScanProgress(val status: String, val isDone: Boolean = false, val hintCache: Map<String, String> = emptyMap())
