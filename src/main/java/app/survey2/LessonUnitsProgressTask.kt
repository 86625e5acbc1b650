package app.survey2

import app.courses.LessonViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Kind 5 of the R8-merged MultiStepSuspendLambda, moved here because nothing in the tree creates it:
 * LessonViewModel rebuilding its unit list on every progressFlow emission (LessonViewModel has no lessonRepository/mutableUnits). The lines are as they stood there.
 */
class LessonUnitsProgressTask(
    val target: Any?,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (5) {
            // Rebuilds the unit list on every progress emission and never returns while the flow
            // stays open.
            5 -> {
                (target as LessonViewModel).lessonRepository.progressFlow(
                    (target as LessonViewModel).courseId,
                    (target as LessonViewModel).dialogueIndex,
                ).collect { status ->
                    (target as LessonViewModel).mutableUnits.value = (target as LessonViewModel).buildUnitList(status)
                }
                return Unit
            }
        }
        return Unit
    }
}
