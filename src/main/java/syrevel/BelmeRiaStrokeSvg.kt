/*
 * Pairs an SVG string with its stroke count.
 */
package syrevel

data class BelmeRiaStrokeSvg(
  val svg: String,
  val strokeCount: Int,
)
