package app.japanese

import org.junit.Assert.assertEquals
import org.junit.Test

/** The furigana line of a lesson sentence: JapaneseSentenceView runs these four steps in this order. */
class JapaneseSentenceParserTest {
    private fun tokens(content: String, kana: String, romaji: String) = JapaneseSentenceParser.run {
        mergeTrailingPunctuation(splitCompoundKana(splitParticles(parseSentence(content, kana, romaji))))
    }.map { listOf(it.surface, it.kana, it.romaji, it.highlight) }

    @Test
    fun kanjiGetTheirReadingParticlesTheirSpokenRomajiAndPunctuationJoinsTheLastToken() {
        val t = tokens("私は学生です。", "わたしはがくせいです。", "watashi wa gakusei desu.")
        assertEquals(listOf("私", "わたし", "watashi", null), t[0])
        assertEquals(listOf("は", "は", "wa", null), t[1])
        assertEquals(listOf("学生", "がくせい", "gakusei", null), t[2])
        assertEquals("す。", t.last()[0])
    }

    @Test
    fun taggedSegmentsKeepTheirTagAsHighlight() {
        val t = tokens("<b>水</b>を飲む", "<b>みず</b>をのむ", "mizu o nomu")
        assertEquals(listOf("水", "みず", "mizu", "b"), t[0])
        assertEquals(listOf("を", "を", "o", null), t[1])
    }
}
