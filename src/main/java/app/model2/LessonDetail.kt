package app.model2

import app.theory.Grammar
import app.theory.Word

/**
 * grammars and units are the reassignable fields, and reassigning them changes equals and hashCode.
 */
data class LessonDetail(
    val lessonId: String?,
    val lessonKeyId: String?,
    val lessonName: String?,
    val version: Int?,
    val linkData: String?,
    var grammars: List<Grammar>?,
    val words: List<Word>?,
    var units: List<LessonDetailUnit>?
)
