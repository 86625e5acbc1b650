/*
 * A VocabAddResult holding one vocabulary id; equality, hash and the printed form all come from
 * that single id.
 */
package syrevel

public class AlreadyInCollection(
  override val vocabularyId: String,
) : VocabAddResult {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AlreadyInCollection) return false
    if (vocabularyId != other.vocabularyId) return false
    return true
  }

  public override fun hashCode(): Int = vocabularyId.hashCode()

  public override fun toString(): String = "AlreadyInCollection(vocabularyId=$vocabularyId)"
}
