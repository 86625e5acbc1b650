package app.course.model

/** Kana script of the alphabet course; stored by name. */
enum class ScriptMode {
    HIRAGANA,
    KATAKANA
}
