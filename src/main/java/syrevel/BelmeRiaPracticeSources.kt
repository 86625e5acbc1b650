/*
 * Bundles practice source options with a due-today count and an optional collection count.
 */
package syrevel

data class PracticeSources(
  val options: List<BelmeRiaPracticeSourceOption>,
  val dueTodayCount: Int,
  val collectionCount: Int?,
) {
  /**
   * The first matching option wins, and null is returned when none matches.
   */
  fun findOption(sourceType: SourceType): BelmeRiaPracticeSourceOption? {
    return options.firstOrNull { it.sourceType == sourceType }
  }
}
