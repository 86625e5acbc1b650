/*
 * Pairs a WordGroup with its count and an optional display string; all three fields take part in
 * equality and hashing.
 */
package syrevel

public class VocabGroupCount(
  public val group: WordGroup,
  public val count: Int,
  public val countDisplay: String?,
) {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is VocabGroupCount) return false
    if (group != other.group) return false
    // count and countDisplay are compared separately, so a count of 5 shown as "5" and a count of
    // 5 with a null display are different values.
    if (count != other.count) return false
    if (countDisplay != other.countDisplay) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = group.hashCode()
    result = 31 * result + count.hashCode()
    result = 31 * result + (countDisplay?.hashCode() ?: 0)
    return result
  }

  /**
   * Prints under the BelmeRiaGroupCount label, not the class name.
   */
  public override fun toString(): String =
      "BelmeRiaGroupCount(group=$group, count=$count, countDisplay=$countDisplay)"
}
