/*
 * Removes words whose display form repeats an earlier one and keeps the input order. The display
 * form is built by displayMode.format from the word and its kana.
 */
package app.words

import syrevel.DisplayMode
import syrevel.BelmeRiaSessionWord

abstract class WordDeduper {
    companion object {
        val sizes = listOf(3, 5)
        // keeps only the first word for each display key
        fun distinctByDisplay(words: List<BelmeRiaSessionWord>, displayMode: DisplayMode): List<BelmeRiaSessionWord> {
            val seenDisplays = mutableSetOf<Any?>()
            // add returns false for a key already seen, so filter drops that word.
            return words.filter { seenDisplays.add(displayMode.format(it.word, it.wordKana)) }
        }
    }
}
