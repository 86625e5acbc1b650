/*
 * A ScoredSession that stores type, mode, a MarkDone and a duplicate flag but no score.
 */
package syrevel

public class UnscoredSession(
  override val sessionType: SessionType,
  public override val mode: StudyMode,
  override val markDone: MarkDone,
  public val duplicate: Boolean,
) : ScoredSession {
  /**
   * Fixed as empty here and 0 below: nothing about mistakes or experience is stored, so equals and
   * hashCode consider only the four constructor properties.
   */
  override val mistakes: List<MistakeSubmission>
    get() = emptyList()

  override val expGained: Int
    get() = 0

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UnscoredSession) return false
    if (sessionType != other.sessionType) return false
    if (mode != other.mode) return false
    if (markDone != other.markDone) return false
    if (duplicate != other.duplicate) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = sessionType.hashCode()
    result = 31 * result + mode.hashCode()
    result = 31 * result + markDone.hashCode()
    result = 31 * result + duplicate.hashCode()
    return result
  }

  /**
   * Prints under the Unscored label and leaves out the fixed mistakes and expGained values.
   */
  public override fun toString(): String =
      "Unscored(sessionType=$sessionType, mode=$mode, markDone=$markDone, duplicate=$duplicate)"
}
