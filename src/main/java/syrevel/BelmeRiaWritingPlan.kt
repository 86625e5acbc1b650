/*
 * Writing plan for one word, with its target segment, characters and flags.
 */
package syrevel

import java.util.ArrayList

data class WritingPlan(
  val wordId: String,
  val mode: WritingMode,
  val target: BelmeRiaWritingSegment,
  val chars: List<BelmeRiaWritingChar>,
  val unsupportedChars: ArrayList<Char>,
  val kanjiAvailable: Boolean,
  val isExcluded: Boolean,
) {
  /**
   * Builds a new ArrayList of the chars that have hasStrokeSvg, in their original order.
   */
  fun filterAvailableChars(): ArrayList<BelmeRiaWritingChar> {
    return chars.filterTo(ArrayList()) { it.hasStrokeSvg }
  }
}
