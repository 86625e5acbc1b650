/*
 * Result of a vocabulary add that created a new entry, flagging whether it is external and
 * scheduled.
 */
package syrevel

data class Added(
  override val vocabularyId: String,
  val isExternal: Boolean = false,
  val isScheduled: Boolean,
) : VocabAddResult
