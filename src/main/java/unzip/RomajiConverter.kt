package unzip

import app.japanese.KanaRomaji

/**
 * Converts between kana and romaji (Hepburn, the table of [KanaRomaji]) and tells the scripts
 * apart. Callers build one per use with a flag (`RomajiConverter(false)`) or share [getInstance];
 * the flag is kept as given and does not change the conversions.
 */
class RomajiConverter(val flag: Boolean = false) {

    /** Kana in [text] to romaji; anything else is kept. */
    fun toRomaji(text: String): String = KanaRomaji.toRomaji(text)

    /** Same as [toRomaji]. */
    fun convert(text: String): String = toRomaji(text)

    /** Katakana to hiragana, then romaji to hiragana; other characters are kept. */
    fun toHiragana(text: String): String = romajiToKana(katakanaToHiragana(text))

    /**
     * Romaji in [text] to hiragana; kana, kanji and every other character are kept (katakana stays
     * katakana, unlike [toHiragana]). [ignoreCase] is accepted for the callers' two-argument form;
     * matching is case-insensitive either way.
     */
    fun toKana(text: String, ignoreCase: Boolean = false): String = romajiToKana(text)

    /** Romaji and hiragana in [text] to katakana; other characters are kept. */
    fun toKatakana(text: String): String = hiraganaToKatakana(toHiragana(text))

    /** True when [text] is not empty and every character is kana, a long-vowel mark or a space. */
    fun isKana(text: String?): Boolean =
        !text.isNullOrEmpty() && text.all { isKanaChar(it) || it == 'ー' || it.isWhitespace() }

    /** True when [text] holds no kana and no CJK character, i.e. it is written in Latin letters. */
    fun isRomaji(text: String?): Boolean =
        !text.isNullOrEmpty() && text.none { isKanaChar(it) || it in '\u4e00'..'\u9fff' || it == 'ー' }

    /** True when [text] is not empty and every character is katakana, a long-vowel mark or a space. */
    fun isKatakana(text: String?): Boolean =
        !text.isNullOrEmpty() && text.all { it in 'ァ'..'ヺ' || it == 'ー' || it.isWhitespace() }

    /**
     * Greedy longest-match of romaji syllables (up to 3 letters) against the hiragana table.
     * A doubled consonant gives a small tsu, and an "n" that starts no syllable gives ん.
     */
    private fun romajiToKana(text: String): String {
        val out = StringBuilder()
        val lower = text.lowercase()
        var i = 0
        while (i < lower.length) {
            val c = lower[i]
            if (c !in 'a'..'z') {
                out.append(text[i])
                i++
                continue
            }
            if (i + 1 < lower.length && c == lower[i + 1] && c !in "aeioun") {
                out.append('っ')
                i++
                continue
            }
            var matched = false
            for (len in 3 downTo 1) {
                if (i + len > lower.length) continue
                val kana = romajiTable[lower.substring(i, i + len)] ?: continue
                out.append(kana)
                i += len
                matched = true
                break
            }
            if (!matched) {
                if (c == 'n') out.append('ん') else out.append(text[i])
                i++
            }
        }
        return out.toString()
    }

    companion object {
        @get:JvmName("lazyInstance")
        private val instance by lazy { RomajiConverter(false) }

        @JvmStatic
        fun getInstance(): RomajiConverter = instance

        /** Romaji to hiragana, built from the hiragana half of [KanaRomaji.table]; the first kana for a romaji wins. */
        private val romajiTable: Map<String, String> by lazy {
            val map = LinkedHashMap<String, String>()
            for ((kana, romaji) in KanaRomaji.table) {
                if (kana.all { it in 'ぁ'..'ゖ' } && romaji !in map) map[romaji] = kana
            }
            map
        }

        private fun isKanaChar(c: Char): Boolean = c in 'ぁ'..'ゖ' || c in 'ァ'..'ヺ'

        private fun katakanaToHiragana(text: String): String =
            text.map { if (it in 'ァ'..'ヶ') it - 0x60 else it }.joinToString("")

        private fun hiraganaToKatakana(text: String): String =
            text.map { if (it in 'ぁ'..'ゖ') it + 0x60 else it }.joinToString("")
    }
}
