package app.platinum.pron

import kotlinx.parcelize.Parcelize

/** Course Platinum source: lessonId/lessonKeyId + các câu của bài. */
@Parcelize
class PlatinumPronLessonSource(
    val lessonId: String,
    val lessonKeyId: String,
    val items: ArrayList<LessonSentenceArg>,
) : PlatinumPronSource()
