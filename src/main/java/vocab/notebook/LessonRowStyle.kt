package vocab.notebook

/** The look of one lesson row of a course (BelmeRiaCourseLessonRowUi.style); no kind is named by a caller yet. */
sealed interface LessonRowStyle
