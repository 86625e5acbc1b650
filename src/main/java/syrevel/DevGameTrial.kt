/*
 * Immutable value holding a limit, a used count, an optional remaining count and an unlimited
 * flag, with equality and hashing over all four fields.
 */
package syrevel

public class DevGameTrial(
  public val limit: Int,
  public val used: Int,
  public val remaining: Int?,
  public val isUnlimited: Boolean,
) {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DevGameTrial) return false
    if (limit != other.limit) return false
    if (used != other.used) return false
    if (remaining != other.remaining) return false
    if (isUnlimited != other.isUnlimited) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = limit.hashCode()
    result = 31 * result + used.hashCode()
    // A null remaining hashes as 0; fields are folded in declaration order with the multiplier 31.
    result = 31 * result + (remaining?.hashCode() ?: 0)
    result = 31 * result + isUnlimited.hashCode()
    return result
  }

  /**
   * Prints under the BelmeRiaDevStateGameTrial label, not the class name.
   */
  public override fun toString(): String =
      "BelmeRiaDevStateGameTrial(limit=$limit, used=$used, remaining=$remaining, isUnlimited=$isUnlimited)"
}
