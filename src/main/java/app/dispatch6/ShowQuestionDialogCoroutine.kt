/*
 * Decides whether a lesson opens straight away or behind a dialog first. A new-lesson preference
 * or a THEORY type selects the new flow, which asks networkRepo.checkLesson; otherwise
 * needsUnitSync on the course view model answers. A true result launches the unit activity. A
 * false result shows the dialog from DataUtils or AppTextViewUtils, according to the flow, and
 * hands it a ForwardAction.
 */
package app.dispatch6

import app.course.model.Lesson
import app.alphabet3.LessonType
import app.util6.AppTextViewUtils
import app.util6.DataUtils
import com.belmevex.heyjapan.utils.instance.AppPreferences

internal class ShowQuestionDialogCoroutine(
    private val quizMode: LessonType,
    private val fragment: HomeLearningFragment,
    private val unitId: String,
    private val question: Lesson,
    private val unitNumber: Int,
    private val lessonNumber: Int,
    private val stepNumber: Int,
) {
    suspend operator fun invoke() {
        val lang = question.language
        val link = question.linkData
        val ver = question.version
        val courseVM = fragment.courseViewModel
        val useNewFlow = AppPreferences.getInstance().isNewLesson() || quizMode == LessonType.THEORY
        val ready = if (useNewFlow)
            courseVM.networkRepo.checkLesson(unitId, ver ?: 0, quizMode)
        else
            courseVM.needsUnitSync(ver ?: 0, unitId)

        if (ready) {
            HomeLearningFragment.launchUnitActivity(
                fragment,
                unitId,
                unitNumber,
                lessonNumber,
                stepNumber,
                quizMode
            )
        } else {
            val fm = fragment.childFragmentManager
            // The ForwardAction carries 0 for the new flow and 1 otherwise.
            val onForward = ForwardAction(
                fragment,
                unitId,
                unitNumber,
                lessonNumber,
                stepNumber,
                quizMode,
                if (useNewFlow) 0 else 1
            )
            // A missing link and language become empty strings, and a missing version becomes 0,
            // the same 0 the readiness check used.
            val linkUrl = link ?: ""
            val verNum = ver ?: 0
            val langCode = lang ?: ""
            if (useNewFlow)
                DataUtils.showTelveNoDialog(fm, unitId, langCode, verNum, linkUrl, onForward)
            else
                AppTextViewUtils.showTelveNoDialog(
                    fm,
                    unitId,
                    langCode,
                    verNum,
                    linkUrl,
                    onForward
                )
        }
    }
}
