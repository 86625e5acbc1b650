package vocab.notebook.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Kind 2 of vocab.notebook.ui.BackgroundTaskContinuation, moved here because nothing in the tree creates it: its only
 * creator is the else branch of vocab.notebook.ui.EventCollector, which itself is created only by this kind (a loop
 * nothing outside enters; BelmeRiaUnitsFragment collects its snack events itself). It launched the units screen's two
 * collectors (app.collector.UiStateCollector kind 15, in no file, and the snack events). The lines are as they stood
 * there.
 */
class UnitsCollectorsLaunch(
    private val owner: Any,
) {
    suspend fun invoke(scope: CoroutineScope) {
                val host = owner as BelmeRiaUnitsFragment
                scope.launch { EventCollector(host, 0).start() }
                scope.launch { EventCollector(host, 1).start() }
    }
}
