/*
 * Submits an answered question through LessonRecordViewModel, chosen by kind. Kind 0 only submits.
 * Any other kind submits under conditions and then always asks the activity to finish the lesson.
 */
package app.lesson5

import app.coroutines.LessonRecordViewModel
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
            0 -> LessonRecordViewModel.submitAnswer(activity.lessonViewModel, input)
            else -> {
                activity.apply {
                    // Test-out and preview runs skip recording but still reach the finish request
                    // below.
                    if (!lessonViewModel.isTestOut && !lessonViewModel.isPreviewMode) {
                        // A saved resume index means the answer was already handled
                        val idx = lessonViewModel.savedStateHandle.get<Int>("ptc_p6_resume_question_index")
                        if (idx == null) {
                            LessonRecordViewModel.submitAnswer(lessonViewModel, input)
                        }
                    }
                    // Reached on this branch whether or not the answer was submitted.
                    onLessonFinishRequested()
                }
            }
        }
    }
}
