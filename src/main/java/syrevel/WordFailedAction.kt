/*
 * A BelmeRiaGameAction pairing a BelmeRiaWhackState with a word id; equality needs both to match,
 * and the hash combines the state's hash with the id's.
 */
package syrevel

public class WordFailedAction(
  override val state: BelmeRiaWhackState,
  public val wordId: String,
) : BelmeRiaGameAction {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is WordFailedAction) return false
    if (state != other.state) return false
    if (wordId != other.wordId) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = state.hashCode()
    result = 31 * result + wordId.hashCode()
    return result
  }

  /**
   * Prints under the WordFailed label.
   */
  public override fun toString(): String = "WordFailed(state=$state, wordId=$wordId)"
}
