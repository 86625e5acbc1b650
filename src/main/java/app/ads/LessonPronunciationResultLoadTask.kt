package app.ads

import app.lesson.pronunciation2.LessonPronunciationViewModel
import pronunciationmodel.PronunciationLesson

/**
 * Case 15 of the merged app.ads.CoroutineTask (suspending bodies chosen by caseIndex), moved here beside it
 * because nothing in the tree creates it: loads a pronunciation lesson result with the settings and attempt count (PronunciationLesson in no file; LessonPronunciationViewModel has no resultUseCase/appServices). An earlier round had dropped these
 * lines; they are as they stood in the first commit.
 */
class LessonPronunciationResultLoadTask(
    val caseIndex: Int,
    var extraArg: Any?,
    var receiver: Any?,
    var stringArg: Any?,
) : suspend (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: Any?): Any? {
        return when (caseIndex) {
            15 -> {
                val viewModel = extraArg as LessonPronunciationViewModel
                val result = viewModel.resultUseCase.loadResult(stringArg as PronunciationLesson)
                val settings = viewModel.appServices.pronunciationRepository.loadSettings()
                Triple(result, settings, viewModel.attemptCounter.count())
            }
            else -> throw IllegalArgumentException("caseIndex $caseIndex")
        }
    }
}
