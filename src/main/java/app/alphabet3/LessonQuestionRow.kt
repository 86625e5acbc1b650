package app.alphabet3

/**
 * One alphabet review question made ready to play, built by
 * AlphabetRepositoryImpl.getReviewQuestions from a cached AlphabetReviewQuestionModel, with audio
 * urls already resolved to local files where they were downloaded.
 */
data class LessonQuestionRow(
    val questionId: String,
    val kindQuestion: String,
    val answerRomaji: String,
    val answerKana: String,
    val answerAudio: String,
    val kanaQuestionList: List<String>,
    val romajiQuestionList: List<String>,
    val audioQuestionList: List<String>,
    val questionList: List<String>,
    val kanaQuestion: List<String>,
    val textQuestionList: List<String>,
    val correctAnswer: List<String>,
    val questionText: String,
    val questionMean: String,
    val questionImage: String,
    val audioExplains: List<String>,
)
