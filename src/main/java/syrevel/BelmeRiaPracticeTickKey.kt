/*
 * Identifies a practice source by its type and an optional id.
 */
package syrevel

data class BelmeRiaPracticeTickKey(
  val sourceType: SourceType,
  val sourceId: String?,
) {
  companion object {
    /**
     * Six source types, and setOf keeps this declaration order when the set is iterated.
     */
    val SOURCE_TYPES: Set<SourceType> = setOf(
      SourceType.ALL,
      SourceType.FAVORITE,
      SourceType.FORGETTING,
      SourceType.UNSCHEDULED,
      SourceType.COMPLETED,
      SourceType.COLLECTION,
    )
  }
}
