package app.alphabet3

/**
 * One alphabet lesson made ready to play: its identity, its characters and its words, with media
 * paths already resolved to local files where they were downloaded. Built by
 * AlphabetRepositoryImpl.prepareLesson.
 */
data class LessonCharacterSet(
    val id: String,
    val keyId: String,
    val lessonName: String,
    val topic: String,
    val dayGroup: Int,
    val chars: List<AlphabetPreparedLessonCharacter>,
    val words: List<AlphabetPreparedLessonWord>,
)
