/*
 * VocabChange for an added vocabulary entry, with an optional collection id.
 */
package syrevel

data class WordAdded(
  val vocabularyId: String,
  val collectionId: String?,
) : VocabChange
