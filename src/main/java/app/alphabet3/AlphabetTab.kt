package app.alphabet3

import com.belmevex.heyjapan.R

/**
 * Tabs of the alphabet home pager; id is the pager position (0 hiragana home, 1 katakana home,
 * 2 the combined kana chart); titleRes is the tab's text.
 */
enum class AlphabetTab(val id: Int, val titleRes: Int) {
    HIRAGANA(0, R.string.hiragana),
    KATAKANA(1, R.string.katakana),
    COMBINED(2, R.string.lbl_alphabet_mix);

    companion object {
        /** Every tab in pager order. */
        val tabs: List<AlphabetTab> get() = entries

        /** Exact, case-sensitive match on the entry name; null for null or an unknown name. */
        fun findEncoderByName(name: String?): AlphabetTab? = entries.firstOrNull { it.name == name }

        /** The tab at a pager position; an unknown id falls back to HIRAGANA. */
        fun findEncoderById(id: Int): AlphabetTab = entries.firstOrNull { it.id == id } ?: HIRAGANA
    }
}
