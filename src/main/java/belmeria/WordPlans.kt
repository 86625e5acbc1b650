/*
 * Groups a session word with its kanji and kana writing plans.
 */
package belmeria

import syrevel.BelmeRiaSessionWord
import syrevel.WritingPlan

internal data class WordPlans(
        val word: BelmeRiaSessionWord,
        val kanjiPlan: WritingPlan,
        val kanaPlan: WritingPlan,
)
