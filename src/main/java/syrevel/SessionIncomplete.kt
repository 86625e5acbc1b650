/*
 * A VocabError carrying the ids still pending, with equality and hash taken from that list; order
 * matters, so [a, b] and [b, a] differ.
 */
package syrevel

public class SessionIncomplete(
  public val pendingVocabularyIds: ArrayList<String>,
) : VocabError(null) {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SessionIncomplete) return false
    if (pendingVocabularyIds != other.pendingVocabularyIds) return false
    return true
  }

  public override fun hashCode(): Int = pendingVocabularyIds.hashCode()

  public override fun toString(): String =
      "SessionIncomplete(pendingVocabularyIds=$pendingVocabularyIds)"
}
