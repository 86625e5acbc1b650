package app.lesson.sync3

import app.ads.CoroutineTask
import app.coroutine4.ActionLambda
import app.quasalia.ExpiryPushType
import app.quasalia.QuasaLiaState
import app.schedule.SpeakingSkipAction
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.withContext

// First-commit member of VocabDataSource, moved here unchanged (only the receiver added to its header): nothing in the tree
// calls it. It runs app.ads.CoroutineTask with a 5-argument ActionLambda (ActionLambda takes (target, caseId)) for an
// app.schedule.SpeakingSkipAction (in no file).

    suspend fun VocabDataSource.fetchWithCallback(id: String, pushType: ExpiryPushType, action: SpeakingSkipAction): QuasaLiaState? {
        // The task's own result is not used; the state comes back through this ref, which stays
        // null unless the task writes it.
        val result = Ref.ObjectRef<QuasaLiaState?>()
        withContext(
            ioDispatcher,
            CoroutineTask(repository, id, ActionLambda(this, action, result, pushType, 4), null)
        )
        return result.element
    }
