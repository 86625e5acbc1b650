package app.alphabet.lesson

/**
 * Parsed lesson content for one alphabet lesson.
 *
 * - [characters] / [pathSymbols]: kana in the lesson
 * - [character]: first kana in the lesson
 * - [listenChooseQuestion]: quiz for [character]
 * - [listenQuestionsBySymbol]: one quiz per kana
 */
data class AlphabetLessonContent(
    val lessonKeyId: String,
    val name: String,
    val character: AlphabetLessonCharacter,
    val word: AlphabetLessonWord?,
    val listenChooseQuestion: AlphabetLessonListenChooseQuestion?,
    val furthestCompletedPathIndex: Int,
    /** Kana symbols in this lesson, in path order. */
    val pathSymbols: List<String>,
    /** All kana in this lesson. */
    val characters: List<AlphabetLessonCharacter>,
    /** Quiz questions keyed by kana symbol. */
    val listenQuestionsBySymbol: Map<String, AlphabetLessonListenChooseQuestion>
)
