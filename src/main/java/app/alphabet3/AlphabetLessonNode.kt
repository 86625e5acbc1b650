/*
 * One lesson's ids, name, day group, type, completed and total quiz counts, lock flags and linked
 * key ids.
 */
package app.alphabet3

data class AlphabetLessonNode(
    val keyId: String,
    val lessonId: String,
    val lessonName: String,
    val dayGroup: Int,
    val type: LessonType,
    val completedQuiz: Int,
    val totalQuiz: Int,
    val isLocked: Boolean,
    val isRewardedGated: Boolean,
    val alphaLessonKeyIdList: List<String>
)
