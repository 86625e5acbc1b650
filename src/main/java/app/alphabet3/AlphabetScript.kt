package app.alphabet3

/** The kana script of the alphabet home; key names it in arguments, scriptCode in stored and sent data. */
enum class AlphabetScript(val key: String, val scriptCode: String) {
    HIRAGANA("hiragana", "hiragana"),
    KATAKANA("katakana", "katakana");

    companion object {
        /** Unknown or missing keys fall back to HIRAGANA. */
        fun fromKey(key: String?): AlphabetScript = entries.firstOrNull { it.key == key } ?: HIRAGANA

        fun fromCode(code: String?): AlphabetScript = entries.firstOrNull { it.scriptCode == code } ?: HIRAGANA

        /** The script an alphabet home tab shows; the combined kana chart tab has none. */
        fun fromTab(tab: AlphabetTab): AlphabetScript? = when (tab) {
            AlphabetTab.HIRAGANA -> HIRAGANA
            AlphabetTab.KATAKANA -> KATAKANA
            AlphabetTab.COMBINED -> null
        }
    }
}
