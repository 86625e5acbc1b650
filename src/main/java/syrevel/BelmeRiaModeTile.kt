/*
 * One selectable study-mode tile with display data, state and an optional blocked reason.
 */
package syrevel

data class BelmeRiaModeTile(
  val mode: StudyMode,
  val display: ModeDisplay,
  val enabled: Boolean,
  val state: VnbState,
  val blockedReason: BlockedReason?,
  val minWordCount: Int?,
)
