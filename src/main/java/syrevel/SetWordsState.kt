/*
 * Serves as both a SetWordsTarget and a SetWordsResult, holding vocabulary ids, an optional level,
 * optional days until due and a WordFlag.
 */
package syrevel

public class SetWordsState(
  public val vocabularyIds: ArrayList<String>,
  public val level: Int?,
  public val dueInDays: Int?,
  public val flag: WordFlag,
) : SetWordsTarget, SetWordsResult {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SetWordsState) return false
    // The id list compares element by element in order, so the same ids in another order make a
    // different value.
    if (vocabularyIds != other.vocabularyIds) return false
    if (level != other.level) return false
    if (dueInDays != other.dueInDays) return false
    if (flag != other.flag) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = vocabularyIds.hashCode()
    // A null level or dueInDays contributes 0 to the hash.
    result = 31 * result + (level?.hashCode() ?: 0)
    result = 31 * result + (dueInDays?.hashCode() ?: 0)
    result = 31 * result + flag.hashCode()
    return result
  }

  public override fun toString(): String =
      "SetWordsState(vocabularyIds=$vocabularyIds, level=$level, dueInDays=$dueInDays, flag=$flag)"
}
