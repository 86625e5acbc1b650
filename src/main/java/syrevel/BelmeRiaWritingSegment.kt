/*
 * Segment text with its kana reading and optional romaji.
 */
package syrevel

data class BelmeRiaWritingSegment(
  val text: String,
  val kana: String,
  val romaji: String?,
)
