/*
 * A VocabAddResult holding a BlockReason2 and an optional Int limit, compared and hashed by both
 * fields.
 */
package syrevel

public class BlockedExternalLimit(
  public val reason: BlockReason2,
  public val limit: Int?,
) : VocabAddResult {
  /**
   * Always null: this result carries no vocabulary id, unlike the id-bearing VocabAddResult types.
   */
  public override val vocabularyId: String?
    get() = null

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BlockedExternalLimit) return false
    if (reason != other.reason) return false
    if (limit != other.limit) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = reason.hashCode()
    // A null limit adds 0 to the hash, so null and a limit of 0 hash alike but still compare
    // unequal.
    result = 31 * result + (limit?.hashCode() ?: 0)
    return result
  }

  public override fun toString(): String = "BlockedExternalLimit(reason=$reason, limit=$limit)"
}
