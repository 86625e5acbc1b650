/*
 * Result of a mark-done call, where lessonId, mode and skipReason may each be null.
 */
package syrevel

data class BelmeRiaMarkDone(
  val applied: Boolean,
  val lessonId: String?,
  val mode: StudyMode?,
  val skipReason: SkipReason?,
)
