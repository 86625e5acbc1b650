package app.survey2

import app.session3.VocabCollectionUseCase
import app.fetch.FlexLayoutHelper
import kotlinx.coroutines.CoroutineScope

// Moved from MultiStepSuspendLambda kind 11: nothing creates this kind.
/**
 * Kind 11 of the R8-merged MultiStepSuspendLambda: the notebook words refresh through the VocabCollectionUseCase a
 * FlexLayoutHelper holds. Nothing in the tree creates MultiStepSuspendLambda with kind 11 (its only creator,
 * app/lesson/sync2/SyncLambda.kt, is left out for good), and the refresh it calls (VocabCollectionUseCase.fetch over
 * VocabSyncRepository2.syncWords) needs data-source members that no api class has. The lines are as they stood there.
 */
class NotebookWordsRefreshTask(
    val target: Any?,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (11) {
            11 -> {
                return ((target as FlexLayoutHelper).target as VocabCollectionUseCase).fetch()
            }
        }
        return Unit
    }
}
