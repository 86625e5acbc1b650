/*
 * Runs one of several lesson-screen actions chosen by kind when execute is called, and also
 * forwards an activity result to the speech controller as the answer to a microphone permission
 * request. Kind 3 opens the report dialog with a QuestionsCallback of kind 4, so the text the
 * dialog delivers ends up in the lesson view model's submitDescription.
 */
package dravovex

import app.callbacks3.ActionCallback
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.DravoVexQuestionsActivity
import app.settings2.TextStyleDialog
import report.FragmentDialogUtils
import androidx.activity.result.ActivityResultCallback

class QuestionsActions(
    private val activity: DravoVexQuestionsActivity,
    private val kind: Int,
) : ActivityResultCallback<Any?>, ActionCallback {

    override fun onActivityResult(result: Any?) {
        // The result is cast to Boolean, so this instance must only receive Boolean results, and
        // any other type throws ClassCastException. When speechController is null, the safe call
        // skips the argument, so the cast is never evaluated.
        activity.speechController?.onMicPermissionResult(result as Boolean)
    }

    override fun execute() {
        when (kind) {
            // ── 1: Pause lesson ───────────────────────────────────────────
            1 -> {
                activity.analytics.tracker.trackEventWithParams(
                    "ult_question_pause_click",
                    mapOf("course_id" to activity.lessonViewModel.courseId),
                )
                activity.pauseLesson()
            }

            // ── 2: Settings ───────────────────────────────────────────────
            2 -> {
                activity.analytics.tracker.trackEventWithParams("ult_question_settings_click", null)
                TextStyleDialog(activity, LessonQuestionsAction(activity, 3)).show()
            }

            // ── 3: Report question ────────────────────────────────────────
            3 -> {
                activity.analytics.tracker.trackEventWithParams(
                    "ult_question_report_click",
                    mapOf("course_id" to activity.lessonViewModel.courseId),
                )
                val fm = activity.supportFragmentManager
                FragmentDialogUtils.showReportDialog(fm, "questions", QuestionsCallback(activity, 4))
            }

            // ── Other kinds ───────────────────────────────────────────────
            else -> {
                // Any kind other than 1, 2 or 3, such as 0, falls through here and requests a
                // grammar hint with a null argument.
                activity.onGrammarHintRequested(null)
            }
        }
    }
}
