package app.collector

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import belmeria.CollectionDetailViewModel
import belmeria.CollectionSyncTask
import syrevel.ChangeNone

/**
 * Kind 27 of the R8-merged EventCollector (`27 -> onSessionEvent(value)`), moved here because nothing in the tree
 * creates it: CollectionDetailViewModel's sync through the R8 lambda CollectionSyncTask (in no file).
 * The lines are as they stood there.
 */
class CollectionDetailSyncCollector(
    @JvmField val target: Any,
) : kotlinx.coroutines.flow.FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = onSessionEvent(value)

    private fun onSessionEvent(value: Any?) {
        // Only ChangeNone triggers a sync, and only after the collection has loaded. A sync
        // already running is not restarted.
        if (value == ChangeNone) {
            val viewModel = target as CollectionDetailViewModel
            if (viewModel.state.value.collection != null) {
                val job = viewModel.syncJob
                if (job == null || !job.isActive) {
                    viewModel.syncJob = viewModel.viewModelScope.launch(block = CollectionSyncTask(viewModel, null, 1))
                }
            }
        }
    }
}
