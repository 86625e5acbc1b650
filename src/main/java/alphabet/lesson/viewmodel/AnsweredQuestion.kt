package alphabet.lesson.viewmodel

/**
 * Question the user answered along with the index of the page that held it.
 */
data class AnsweredQuestion(
    val pageIndex: Int,
    val correct: Boolean,
    val audioUrl: String?,
    val symbol: String?,
    val kana: String?,
    val romaji: String?,
    val mean: String?,
    val selectedOptionId: String?,
    val userAnswered: List<Any>?,
)
