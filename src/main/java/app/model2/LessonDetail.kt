package app.model2

import app.theory.Grammar
import app.theory.Word

/**
 * grammars is the only reassignable field, and reassigning it changes equals and hashCode.
 */
data class LessonDetail(
    val lessonId: String?,
    val lessonKeyId: String?,
    val lessonName: String?,
    val version: Int?,
    val linkData: String?,
    var grammars: List<Grammar>?,
    val words: List<Word>?,
    val units: List<LessonDetailUnit>?
)
