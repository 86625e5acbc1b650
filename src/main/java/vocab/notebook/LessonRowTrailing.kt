package vocab.notebook

/** What stands at the end of a lesson row (BelmeRiaCourseLessonRowUi.trailing); no kind is named by a caller yet. */
sealed interface LessonRowTrailing
