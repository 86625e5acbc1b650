/*
 * Flags the lesson through the remote side of the course cache, then clears the saved question
 * state in Holder when it belongs to this unit, then opens the lesson from the fragment. The three
 * steps run in that order within one suspend invoke.
 */
package app.dispatch6

import app.course.model.LessonRef
import app.alphabet3.LessonType
import app.io.pipeline.LessonCacheManager
import app.model2.LessonHistory
import app.tracking.Holder
import app.quiz.ui2.ChoiceState

internal class ClearUnitDataCoroutine(
    private val fragment: HomeLearningFragment,
    private val request: LessonHistory,
    private val unitId: String,
    private val lessonRef: LessonRef,
    private val unitNumber: Int,
    private val lessonNumber: Int,
    private val stepNumber: Int,
    private val lessonType: LessonType,
) {
    suspend operator fun invoke() {
        val courseVM = fragment.courseViewModel
        val seqId = request.lessonId
        // A null unitId on the history becomes 0.
        val codeId = request.unitId ?: 0
        (courseVM.trophyStore.source as LessonCacheManager).remote
            .updateLessonFlag(codeId, seqId)

        // With no context, as when the fragment is detached, clearing is skipped but the lesson
        // still opens.
        fragment.context?.let { ctx ->
            val holder = Holder.getInstance(ctx)
            val itemKey = Holder.unitKey(unitNumber, unitId)
            val host = holder.secondary
            if (host != null && itemKey == (host as ChoiceState).key) {
                holder.secondary = null
                timber.log.Timber.tag("SamQ").d("Cleared question data for unit: %s", itemKey)
                holder.saveUnitData()
            }
        }
        fragment.openLesson(unitId, lessonRef, unitNumber, lessonNumber, stepNumber, lessonType)
    }
}
