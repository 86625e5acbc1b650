/*
 * VocabChange recording which tick key was practiced and in which mode.
 */
package syrevel

data class SourcePracticed(
  val key: BelmeRiaPracticeTickKey,
  val mode: StudyMode
) : VocabChange
