/*
 * Holds the display data for one cell of the alphabet reference chart.
 */
package alphabet.home2

data class AlphabetReferenceCellUiModel(
  val displayChar: String, val katakanaChar: String,
  val subText: String, val isCompleted: Boolean,
  val row: Int, val isEmpty: Boolean
)
