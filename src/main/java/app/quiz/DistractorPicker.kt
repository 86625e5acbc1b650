package app.quiz

import kotlin.random.Random
import syrevel.BelmeRiaSessionWord
import syrevel.DisplayMode

/** Picks the wrong-answer words shown beside a word in the notebook quiz games. */
object DistractorPicker {
    /**
     * [count] other words of [words] whose text in [displayMode] differs from [source]'s and from
     * each other, the source's own distractors ([BelmeRiaSessionWord.distractorIds]) first, in
     * [seed] order; null when fewer than [count] such words exist.
     */
    fun pickDistractors(
        words: List<BelmeRiaSessionWord>,
        source: BelmeRiaSessionWord,
        count: Int,
        seed: Random,
        displayMode: DisplayMode,
    ): List<BelmeRiaSessionWord>? {
        val shown = HashSet<String>()
        shown.add(displayMode.format(source.word, source.wordKana))
        val others = words.filter { it.vocabularyId != source.vocabularyId }.shuffled(seed)
        val (preferred, rest) = others.partition { it.vocabularyId in source.distractorIds }
        val picked = ArrayList<BelmeRiaSessionWord>(count)
        for (word in preferred + rest) {
            if (picked.size == count) break
            if (shown.add(displayMode.format(word.word, word.wordKana))) picked.add(word)
        }
        return if (picked.size < count) null else picked
    }
}
