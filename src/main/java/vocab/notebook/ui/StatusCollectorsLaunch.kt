package vocab.notebook.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Kind 0 of vocab.notebook.ui.BackgroundTaskContinuation, moved here because nothing in the tree creates it: its only
 * creator is the else branch of vocab.notebook.ui.StateFlowCollector, which itself is created only by this kind (a loop
 * nothing outside enters). It launched the status screen's two collectors over statusViewModel.groupCardViews /
 * dueCards, which the tree's BelmeRiaFragment (the quiz page) does not have. The lines are as they stood there.
 */
class StatusCollectorsLaunch(
    private val owner: Any,
) {
    suspend fun invoke(scope: CoroutineScope) {
                val host = owner as BelmeRiaFragment
                scope.launch { StateFlowCollector(host, 0).invoke(this) }
                scope.launch { StateFlowCollector(host, 1).invoke(this) }
    }
}
