package app.model2

/**
 * grammars is the only reassignable field, and reassigning it changes equals and hashCode.
 */
data class LessonDetail(
    val lessonId: String?,
    val lessonKeyId: String?,
    val lessonName: String?,
    val version: Int?,
    val linkData: String?,
    var grammars: List<LessonDetailGrammar>?,
    val words: List<LessonDetailWord>?,
    val units: List<LessonDetailUnit>?
)
