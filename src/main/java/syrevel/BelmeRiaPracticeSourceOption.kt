/*
 * One source type with its count and an optional count display string.
 */
package syrevel

data class BelmeRiaPracticeSourceOption(
  val sourceType: SourceType,
  val count: Int,
  val countDisplay: String?,
)
