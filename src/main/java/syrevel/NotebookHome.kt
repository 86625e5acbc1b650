/*
 * Immutable snapshot of notebook home data: counts, today's progress, stats, topic and JLPT lists,
 * cache and migration status, and an optional due forecast keyed by String. As a data class it
 * gets equals, hashCode, copy and componentN over all twelve constructor properties; only toString
 * is replaced.
 */
package syrevel

public data class NotebookHome(
  public val totalWords: Int?,
  public val today: TodayProgress?,
  public val mastered: Int,
  public val learning: Int,
  public val entries: NotebookStats,
  public val topics: List<BelmeRiaTopicPreview>,
  public val jlpt: List<BelmeRiaJlptChip>,
  public val isFromCache: Boolean,
  public val migrationState: MigrationState?,
  public val sourcesUnavailable: Boolean,
  public val nextDueDay: String?,
  public val dueForecast: Map<String, Int>?,
) {
  /**
   * Overridden only to print under the BelmeRiaHome label.
   */
  public override fun toString(): String =
      "BelmeRiaHome(totalWords=$totalWords, today=$today, mastered=$mastered, learning=$learning, entries=$entries, topics=$topics, jlpt=$jlpt, isFromCache=$isFromCache, migrationState=$migrationState, sourcesUnavailable=$sourcesUnavailable, nextDueDay=$nextDueDay, dueForecast=$dueForecast)"
}
