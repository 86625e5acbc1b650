package jobs

import app.ultimate.dialogue.DravoVexResultFragment
import kotlinx.coroutines.CoroutineScope
import signals.LessonSignals
import kotlin.coroutines.Continuation

/**
 * Started by the ultimate result screen on its first resume with real results: announces the
 * finished lesson on [LessonSignals.completion]. Runs in the view's scope.
 */
class ResultScreenJob(
    private val fragment: DravoVexResultFragment,
    private val completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        LessonSignals.completion.emit(Unit)
    }
}
