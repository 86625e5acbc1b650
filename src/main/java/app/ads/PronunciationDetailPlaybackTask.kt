package app.ads

import kotlinx.coroutines.withContext
import app.lesson.pronunciation2.PronunciationDetailViewModel
import app.lesson.pronunciation2.PronunciationStateClosed
import app.lesson.pronunciation2.PronunciationStateIdle

/**
 * Case 14 of the merged app.ads.CoroutineTask (suspending bodies chosen by caseIndex), moved here beside it
 * because nothing in the tree creates it: starts the pronunciation detail playback after the audio-info load (PronunciationDetailViewModel has none of activeLessonKey/currentLesson/loadAudioInfo/startPlayback). An earlier round had dropped these
 * lines; they are as they stood in the first commit.
 */
class PronunciationDetailPlaybackTask(
    val caseIndex: Int,
    var extraArg: Any?,
    var receiver: Any?,
    var stringArg: Any?,
) : suspend (Any?) -> Any? {

    /**
     * The view model goes into extraArg, which is where case 14 reads it.
     */
    constructor(viewModel: PronunciationDetailViewModel) : this(14, viewModel, null, null)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: Any?): Any? {
        return when (caseIndex) {
            14 -> {
                val viewModel = extraArg as PronunciationDetailViewModel
                val uiState = viewModel.uiState
                // Nothing plays without an active lesson key and lesson, or while the UI is idle
                // or closed.
                val lessonKey = viewModel.activeLessonKey ?: return Unit
                val lesson = viewModel.currentLesson
                if (lesson == null || uiState.value == PronunciationStateIdle || uiState.value == PronunciationStateClosed) {
                    return Unit
                }
                val audioInfo = withContext(viewModel.ioDispatcher) { viewModel.loadAudioInfo(lesson) }
                // The key is checked again after the IO load, because the active lesson may have
                // changed meanwhile. A missing audioInfo also closes the UI.
                if (audioInfo?.lessonKey != lessonKey || viewModel.activeLessonKey != lessonKey) {
                    uiState.value = PronunciationStateClosed
                    return Unit
                }
                if (!viewModel.canContinue()) {
                    return Unit
                }
                viewModel.startPlayback(lesson)
                Unit
            }
            else -> throw IllegalArgumentException("caseIndex $caseIndex")
        }
    }
}
