/*
 * Records one lesson attempt: lesson id, optional unit id and tag, correct and total scores, start
 * and update times, completion flag, and optional answered-question and theory lists.
 */
package app.model2

import app.alphabet3.LessonType
import app.theory.TheoryTabItem

data class LessonHistory(
    val lessonId: String,
    val unitId: Int?,
    val unitTag: LessonType?,
    val correctScore: Int,
    val totalScore: Int,
    val startTime: Long,
    val updateTime: Long,
    val completed: Boolean,
    val questionsAnswered: List<QuestionAnswered>?,
    val theoryAnswered: List<TheoryTabItem>?
)
