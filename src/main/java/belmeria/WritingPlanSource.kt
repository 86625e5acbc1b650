package belmeria

import app.support5.VungleAdListener
import syrevel.BelmeRiaSessionWord
import syrevel.BelmeRiaWritingChar
import syrevel.BelmeRiaWritingSegment
import syrevel.BlockReason
import syrevel.ScriptMode
import syrevel.WritingMode
import syrevel.WritingPlan
import vocab.repository.StrokeSvgLookup

/**
 * The writing plans of a notebook session's words (WritingLoader's progressRepository and
 * strokePrefetcher, written from its calls): each character of the word with its stroke-order SVG
 * and stroke count, in kanji or kana, as app.support5.WordWritingPlanBuilder's buildWritingPlan (another
 * version's, left out) builds them. Strokes come from [strokes]: the bundled kana drawings, or the SVG
 * the server gave for the character.
 */
class WritingPlanSource(private val strokes: StrokeSvgLookup) {

    /** Each character found with strokes is kept per source, so a word's second plan and the prefetch reuse it. */
    private val cache = HashMap<String, BelmeRiaWritingChar>()

    /**
     * The word's plan in [mode]. A kanji plan falls back to the reading when a Han character of the
     * text has no strokes; a plan none of whose characters has strokes is excluded. [block] is the
     * session's block reason, as the loader hands it on; the strokes do not depend on it.
     */
    suspend fun convertText(wordId: BelmeRiaSessionWord, mode: ScriptMode, @Suppress("UNUSED_PARAMETER") block: BlockReason): WritingPlan {
        val word = wordId
        val segment = word.writingSegments.firstOrNull() ?: BelmeRiaWritingSegment(word.word, word.wordKana, word.wordRomaji)
        // A kanji form exists only when the text differs from a non-blank reading and holds Han characters.
        val hasKanji = segment.kana.isNotBlank() && segment.text != segment.kana &&
            VungleAdListener.splitCharacters(segment.text).any { isHan(it) }
        var chars = if (hasKanji) chars(word, segment.text) else emptyList()
        val kanjiStrokesComplete = hasKanji && chars.filter { isHan(it.char) }.all { it.hasStrokeSvg }
        val useKanji = mode == ScriptMode.KANJI && kanjiStrokesComplete
        if (!useKanji) {
            chars = chars(word, if (segment.kana.isBlank()) segment.text else segment.kana)
        }
        val missing = chars.filter { !it.hasStrokeSvg }.mapTo(ArrayList()) { it.char[0] }
        return WritingPlan(
            word.vocabularyId,
            if (useKanji) WritingMode.KANJI else WritingMode.KANA,
            segment,
            chars,
            missing,
            kanjiStrokesComplete,
            chars.none { it.hasStrokeSvg },
        )
    }

    /** Looks the strokes of the words' text and reading up ahead, so switching script finds them ready. */
    suspend fun prefetch(words: List<BelmeRiaSessionWord>) {
        for (word in words) {
            chars(word, word.word)
            chars(word, word.wordKana)
        }
    }

    private suspend fun chars(word: BelmeRiaSessionWord, text: String): List<BelmeRiaWritingChar> =
        VungleAdListener.splitCharacters(text).map { character ->
            cache[character] ?: run {
                // A per-character SVG wins; the word's own one applies when the word is this one character.
                val svgUrl = word.charStrokeSvgUrls[character] ?: if (character == word.word) word.strokeSvgUrl else null
                val found = strokes.findPathElement(character, svgUrl.orEmpty(), "")
                BelmeRiaWritingChar(character, found?.svg, found?.pathCount ?: 0).also { if (it.hasStrokeSvg) cache[character] = it }
            }
        }

    private fun isHan(character: String): Boolean =
        Character.UnicodeScript.of(character.codePointAt(0)) == Character.UnicodeScript.HAN
}
