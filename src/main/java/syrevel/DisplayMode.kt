package syrevel

/** How a word is shown in the notebook games. */
enum class DisplayMode(val key: String) {
    KANJI("kanji"),
    KANA("kana"),
    ROMAJI("romaji"),
    HIDDEN("hidden"),
    LEGACY_PAYWALL("legacy_paywall");

    /** The text of a word in this mode: its kana for KANA, otherwise the word itself. */
    fun format(word: String, wordKana: String): String = if (this == KANA) wordKana else word
}
