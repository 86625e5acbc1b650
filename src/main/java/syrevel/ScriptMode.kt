package syrevel

/** Which script a notebook word is practised in: its kanji or its kana reading. */
enum class ScriptMode {
    KANJI,
    KANA,
}
