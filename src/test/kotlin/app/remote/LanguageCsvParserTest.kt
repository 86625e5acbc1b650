package app.remote

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The alphabet tips arrive as a CSV with one column per language; rows are keyed by the kana of the Vietnamese tip. */
class LanguageCsvParserTest {
    @Test
    fun quotedFieldsSpanLinesAndRowsKeepTheirSourceLine() {
        val csv = "Tiếng Việt,Tiếng Anh\r\n" +
            "\"Chữ あ, đọc \"\"a\"\"\",A tip\r\n" +
            "\"い\nhai dòng\",\r\n" +
            "không có kana,x\n" +
            "あ lần nữa,again"
        val tips = LanguageCsvParser.parseCsv(csv)
        assertEquals(setOf("あ", "い"), tips.keys)
        assertEquals(listOf(2, 6), tips.getValue("あ").map { it.rowIndex })
        assertEquals(mapOf("vi" to "Chữ あ, đọc \"a\"", "en" to "A tip"), tips.getValue("あ")[0].texts)
        assertEquals(mapOf("vi" to "い\nhai dòng"), tips.getValue("い").single().texts)
        assertEquals(3, tips.getValue("い").single().rowIndex)
        // A blank line is a source line too, so the rows after it keep their numbers.
        assertEquals(listOf(3), LanguageCsvParser.parseCsv("Tiếng Việt\n\nあ").getValue("あ").map { it.rowIndex })
    }

    @Test
    fun withoutAVietnameseColumnNothingIsKeyed() {
        assertTrue(LanguageCsvParser.parseCsv("Tiếng Anh\nあ").isEmpty())
        assertTrue(LanguageCsvParser.parseCsv("").isEmpty())
    }
}
