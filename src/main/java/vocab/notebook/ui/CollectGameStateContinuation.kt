/*
 * Picks one coroutine body for a UnitListFragment by variant: collect the view model's state flow
 * with StateCollector, collect its event flow with EventCollector, or relaunch ActionContinuation
 * while the view is started.
 */
package vocab.notebook.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.collector.ActionContinuation
import app.collector.EventCollector
import app.collector.StateCollector
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class CollectGameStateContinuation(private val owner: UnitListFragment, private val variant: Int) : suspend (CoroutineScope) -> Unit {
    constructor(owner: UnitListFragment, completion: Continuation<*>?, variant: Int) : this(owner, variant)

    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            0 -> {
                owner.viewModel.uiState.collect(StateCollector(owner, 5))
            }
            1 -> {
                owner.viewModel.eventFlow.collect(EventCollector(owner, 8))
            }
            else -> {
                // repeatOnLifecycle cancels the block when the view falls below STARTED and
                // restarts it on return, suspending until the lifecycle is destroyed.
                owner.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, (ActionContinuation(owner, null, 20) as suspend CoroutineScope.() -> Unit))
            }
        }
    }
}
