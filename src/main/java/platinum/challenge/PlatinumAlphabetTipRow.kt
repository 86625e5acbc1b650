/*
 * Pairs a row index with several tip texts, each looked up by a string key.
 */
package platinum.challenge

data class PlatinumAlphabetTipRow(
    val rowIndex: Int,
    val texts: Map<String, String>,
)
