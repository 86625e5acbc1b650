/*
 * Result of a vocabulary add whose id was already present.
 */
package syrevel

data class AlreadyExists(
  override val vocabularyId: String,
) : VocabAddResult
