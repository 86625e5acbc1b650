/*
 * One card holding an id, a BelmeRiaSessionWord, a hole index, whether it is the answer, and a
 * CardState2; equality and hash use all five fields.
 */
package syrevel

public class VocabWhackCard(
  public val cardId: String,
  public val word: BelmeRiaSessionWord,
  public val holeIndex: Int,
  public val isAnswer: Boolean,
  public val state: CardState2,
) {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is VocabWhackCard) return false
    if (cardId != other.cardId) return false
    if (word != other.word) return false
    if (holeIndex != other.holeIndex) return false
    if (isAnswer != other.isAnswer) return false
    if (state != other.state) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = cardId.hashCode()
    result = 31 * result + word.hashCode()
    result = 31 * result + holeIndex.hashCode()
    result = 31 * result + isAnswer.hashCode()
    result = 31 * result + state.hashCode()
    return result
  }

  /**
   * Prints under the BelmeRiaWhackCard label rather than the class name.
   */
  public override fun toString(): String =
      "BelmeRiaWhackCard(cardId=$cardId, word=$word, holeIndex=$holeIndex, isAnswer=$isAnswer, state=$state)"

  /**
   * Only state can change when copying; cardId, word, holeIndex and isAnswer carry over, so a card
   * keeps its identity and position while its state moves on. Called with no argument it gives an
   * equal but distinct instance.
   */
  public fun copy(state: CardState2 = this.state): VocabWhackCard =
      VocabWhackCard(cardId, word, holeIndex, isAnswer, state)
}
