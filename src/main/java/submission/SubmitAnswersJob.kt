package submission

import app.courses.LessonViewModel
import app.lesson3.DravoVexUserAnswer
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Sends the answers of a finished ultimate lesson ([lessonId]) as its progress; started by the
 * result screen in the view model's scope, so leaving the screen does not cancel it.
 */
class SubmitAnswersJob(
    private val viewModel: LessonViewModel,
    private val lessonId: String,
    private val answers: List<DravoVexUserAnswer>,
    private val completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.syncProgress(lessonId, answers)
    }
}
