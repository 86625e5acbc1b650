package app.events3

import androidx.lifecycle.CardPrefsSource
import collectors.StatusCollector
import app.blackfriday2.EventBlackFridayDeps
import eventstate.EventStateSource
import app.platinum.pron.PlatinumPronFooterViewModel
import handlers.StateHandler
import kotlinx.coroutines.flow.collect

/**
 * Moved from [SuspendTask] (app.events3) kinds 0, 3 and 8: lifecycle status flow and Black Friday state collectors (StatusObserver, PlatinumPronFooterViewModel and event-state StateHandlers). Nothing in the tree creates it (creators pass kinds 7, 15, 22, 23,
 * 25-27); an earlier round (p7, round 2) had dropped it, leaving one-line descriptions. The lines stand as they stood in the
 * first commit, with the fields they read as constructor parameters.
 */
class StatusFlowCollectTasks(val target: Any?, val kind: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (kind) {
            0 -> {
                val observer = target as StatusObserver
                CardPrefsSource.prefsFlow().collect(StatusCollector(observer, 28))
                Unit
            }
            3 -> {
                val viewModel = target as PlatinumPronFooterViewModel
                CardPrefsSource.prefsFlow().collect(StateHandler(viewModel, 2))
                Unit
            }
            8 -> {
                val deps = target as EventBlackFridayDeps
                // Never returns: the source is a state flow.
                (deps.repository.source as EventStateSource).updates.collect(StateHandler(deps, 8))
                Unit
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
