/*
 * Scored practice result that is read through NotebookSource. Each override returns one stored
 * field, for example items() gives mistakes, progress() gives sessionType and count() gives
 * expGained.
 */
package syrevel

internal data class PracticeScored(
  val sessionType: SessionType,
  val mode: StudyMode,
  val expGained: Int,
  val mistakes: List<String>,
  val markDone: MarkDone,
  val duplicate: Boolean,
  val firstTryCorrectCount: Int,
  val needMoreCount: Int,
) : NotebookSource {

  override fun mode(): StudyMode {
    return mode
  }

  override fun settings(): MarkDone {
    return markDone
  }

  override fun items(): List<String> {
    return mistakes
  }

  override fun progress(): SessionType {
    return sessionType
  }

  override fun count(): Int {
    return expGained
  }
}
