/*
 * VocabChange for a deleted vocabulary entry, with its groups and optional today progress.
 */
package syrevel

data class WordDeleted(
  val vocabularyId: String,
  val groups: List<WordGroup>,
  val today: TodayProgress?,
) : VocabChange
