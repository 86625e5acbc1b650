package app.ads.factory

import belmeria.BelmeRiaHubViewModel as NotebookSyncViewModel
import belmeria.RefreshMode as SyncMode
import kotlinx.coroutines.Job

/**
 * Moved from app.ads.factory.MultiLambda kind 9: the notebook hub view model's deferred silent reload
 * once its load job completes. Nothing in the tree creates MultiLambda with 9 (its only creator is
 * BelmeRiaHubViewModel, which nothing creates and which is left out). The lines are as they stood there.
 */
class NotebookHubReloadLambda(val caseId: Int, val first: Any?, val second: Any?) : (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        return when (caseId) {
            9 -> {
                val viewModel = first as NotebookSyncViewModel
                val job = second as Job
                // This uses the same rule as the list reload, but the deferred reload runs in
                // silent sync mode.
                if (p0 as Throwable? == null && viewModel.loadJob === job && viewModel.reloadPending) {
                    viewModel.reloadPending = false
                    viewModel.refresh(SyncMode.SILENT, false)
                }
                Unit
            }
            else -> throw IllegalArgumentException("kind " + caseId)
        }
    }
}
