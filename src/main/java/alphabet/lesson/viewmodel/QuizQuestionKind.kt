package alphabet.lesson.viewmodel

/** Kind of one lesson pager page; MainPagerAdapter picks each page's fragment by it. */
enum class QuizQuestionKind {
    INTRODUCE_WORD,
    WRITE_GUIDE,
    WRITE_WORD,
    SELECT_AUDIO_TO_KANA,
    ALPHABET_WRITE_STROKE,
    ALPHABET_CHOOSE_WRITING,
    CHOICE_KANA_TO_AUDIO,
    CHOICE_ROMAJI_TO_AUDIO,
    OPTION_CHOICE,
    BUTTON_CHOICE,
    FILL_KANA,
    PRONUNCIATION,
    KANA_SELF_PRACTICE,
    MEDIA_PLAYER,
    REVIEW_SUMMARY,
    LESSON_SUMMARY,
}
