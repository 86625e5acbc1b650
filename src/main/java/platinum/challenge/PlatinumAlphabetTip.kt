/*
 * Pairs a row index with a single tip text for that row.
 */
package platinum.challenge

data class PlatinumAlphabetTip(
    val rowIndex: Int,
    val text: String,
)
