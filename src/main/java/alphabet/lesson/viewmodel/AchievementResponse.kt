package alphabet.lesson.viewmodel

/**
 * The kana script of an alphabet lesson.
 */
enum class AchievementResponse {
    HIRAGANA,
    KATAKANA,
}
