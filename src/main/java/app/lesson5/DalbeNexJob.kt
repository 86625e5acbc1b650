package app.lesson5

import app.model2.QuestionAnswered
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.LessonActivity

class DalbeNexJob(
    val activity: LessonActivity,
    val kind: Int,
    val input: QuestionAnswered,
) {
    @Suppress("UNUSED_VALUE")
    suspend fun run() {
        when (kind) {
            0 -> activity.lessonViewModel.submitAnswer(input)
            else -> {
                activity.apply {
                    // Submission is skipped with questions loaded or in preview mode, yet
                    // finishing is requested on every path except kind 0.
                    if (!lessonViewModel.hasQuestions && !lessonViewModel.isPreviewMode) {
                        // A saved resume index means the answer was already handled
                        val idx = lessonViewModel.savedStateHandle.get<Int>("ptc_p6_resume_question_index")
                        if (idx == null) {
                            lessonViewModel.submitAnswer(input)
                        }
                    }
                    onLessonFinishRequested()
                }
            }
        }
    }
}
