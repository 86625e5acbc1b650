package lessonmodel

/**
 * Blanks of a slot question's sentence. A blank is an empty pair of parentheses, "()" (spaces
 * inside allowed), the same mark the answers use for an empty slot: an answer "(a)x()" fills the
 * first of two blanks with "a".
 */
object SentenceBuildUtils {
    private val BLANK = Regex("\\(\\s*\\)")

    /**
     * The number of blanks, the largest count among the given forms of one sentence (text, kana,
     * romaji), so that all forms are split alike. Null forms count as none.
     */
    fun countBlanks(texts: List<String?>): Int =
        texts.maxOfOrNull { BLANK.findAll(it.orEmpty()).count() } ?: 0

    /**
     * The text parts around the blanks, in order: n blanks give n + 1 parts, some of them empty.
     * A text with no blank (or blankCount 0) is one part; a null or blank text gives none, and the
     * caller pads.
     */
    fun splitSentence(blankCount: Int, text: String?): List<String> {
        if (text.isNullOrBlank()) return emptyList()
        if (blankCount <= 0) return listOf(text.trim())
        return text.split(BLANK).map { it.trim() }
    }
}
