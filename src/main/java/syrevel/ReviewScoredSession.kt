/*
 * A ScoredSession carrying session type, mode, gained experience, mistakes and a MarkDone, plus
 * review tallies: reviewed, newly mastered, need-sooner and remaining-today counts, a duplicate
 * flag and a canContinue flag. equals compares all eleven properties one by one and hashCode folds
 * them in the same order, so the two stay consistent; toString prints under the ReviewScored
 * label.
 */
package syrevel

public class ReviewScoredSession(
  override val sessionType: SessionType,
  public override val mode: StudyMode,
  override val expGained: Int,
  override val mistakes: ArrayList<MistakeSubmission>,
  override val markDone: MarkDone,
  public val duplicate: Boolean,
  public val reviewedCount: Int,
  public val newlyMasteredCount: Int,
  public val needSoonerCount: Int,
  public val remainingToday: Int,
  public val canContinue: Boolean,
) : ScoredSession {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ReviewScoredSession) return false
    if (sessionType != other.sessionType) return false
    if (mode != other.mode) return false
    if (expGained != other.expGained) return false
    // ArrayList equality is element by element in order, so two sessions with the same mistakes in
    // a different order are not equal.
    if (mistakes != other.mistakes) return false
    if (markDone != other.markDone) return false
    if (duplicate != other.duplicate) return false
    if (reviewedCount != other.reviewedCount) return false
    if (newlyMasteredCount != other.newlyMasteredCount) return false
    if (needSoonerCount != other.needSoonerCount) return false
    if (remainingToday != other.remainingToday) return false
    if (canContinue != other.canContinue) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = sessionType.hashCode()
    result = 31 * result + mode.hashCode()
    result = 31 * result + expGained.hashCode()
    // The hash follows the list's current contents, so adding to or removing from mistakes changes
    // this object's hash as well.
    result = 31 * result + mistakes.hashCode()
    result = 31 * result + markDone.hashCode()
    result = 31 * result + duplicate.hashCode()
    result = 31 * result + reviewedCount.hashCode()
    result = 31 * result + newlyMasteredCount.hashCode()
    result = 31 * result + needSoonerCount.hashCode()
    result = 31 * result + remainingToday.hashCode()
    result = 31 * result + canContinue.hashCode()
    return result
  }

  public override fun toString(): String =
      "ReviewScored(sessionType=$sessionType, mode=$mode, expGained=$expGained, mistakes=$mistakes, markDone=$markDone, duplicate=$duplicate, reviewedCount=$reviewedCount, newlyMasteredCount=$newlyMasteredCount, needSoonerCount=$needSoonerCount, remainingToday=$remainingToday, canContinue=$canContinue)"
}
