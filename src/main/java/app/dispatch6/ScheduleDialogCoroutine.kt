/*
 * Checks whether a lesson is already available and then either opens it or asks the user to
 * download it first. The flow is chosen once and decides both the check and the dialog: the new
 * flow uses networkRepo.hasLesson with the DataUtils dialog, and the old flow uses needsUnitSync
 * with the AppTextViewUtils dialog. A null version, language or link is passed on as 0 or an empty
 * string.
 */
package app.dispatch6

import app.course.model.Lesson
import app.course.model.LessonRef
import app.alphabet3.LessonType
import app.util6.AppTextViewUtils
import app.util6.DataUtils
import com.belmevex.heyjapan.utils.instance.AppPreferences

internal suspend fun runScheduleDialog(host: GamificationFragment, mode: LessonType, key: String, request: Lesson, unitId: Int, levelId: Int, placement: LessonRef, pageIndex: Int) {
    val j = request.linkData
    val f = request.version
    val k = request.language
    // THEORY lessons always take the new flow, whatever the isNewLesson preference says.
    val useNewFlow = AppPreferences.getInstance().isNewLesson || mode == LessonType.THEORY
    val exists = if (useNewFlow) {
        host.courseViewModel.networkRepo.hasLesson(key, f ?: 0, mode)
    } else {
        host.courseViewModel.needsUnitSync(f ?: 0, key)
    }
    if (exists) {
        GamificationFragment.launchLessonOrQuestions(host, request, unitId, levelId, placement, pageIndex, mode)
    } else {
        // Lesson is not available yet: ask the user to download it first.
        if (useNewFlow) {
            // The confirm action gets variant 0 for the new-flow dialog, while the old flow below
            // passes 1.
            val confirmAction = DispatchAction(host, request, unitId, levelId, placement, pageIndex, mode, 0)
            DataUtils.showTelveNoDialog(host.childFragmentManager, key, k ?: "", f ?: 0, j ?: "", confirmAction)
        } else {
            val confirmAction = DispatchAction(host, request, unitId, levelId, placement, pageIndex, mode, 1)
            AppTextViewUtils.showTelveNoDialog(host.childFragmentManager, key, k ?: "", f ?: 0, j ?: "", confirmAction)
        }
    }
}
