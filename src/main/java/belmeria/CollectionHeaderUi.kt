/*
 * Immutable display state for a collection header; nullable fields mark parts that may be absent,
 * and two flags control whether the stats and the section show.
 */
package belmeria

import localization.LocalizedText

data class CollectionHeaderUi(
  val title: String,
  val totalText: LocalizedText,
  val learnedText: LocalizedText?,
  val progress: Float?,
  val dueTodayText: String,
  val unscheduledText: String?,
  val showStats: Boolean,
  val showSection: Boolean,
  val externalCounter: Nothing? = null,
) {
  /**
   * Prints the class under a BelmeRia-prefixed name; externalCounter is typed Nothing?, so it can
   * only ever be null and always prints as null.
   */
  override fun toString(): String =
    "BelmeRiaCollectionHeaderUi(title=$title, totalText=$totalText, learnedText=$learnedText, " +
      "progress=$progress, dueTodayText=$dueTodayText, unscheduledText=$unscheduledText, " +
      "showStats=$showStats, showSection=$showSection, externalCounter=$externalCounter)"
}
