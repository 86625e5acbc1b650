package app.ads.factory

import app.notebookui.NotebookListViewModel
import kotlinx.coroutines.Job

/**
 * Kind 6 of the merged app.ads.factory.MultiLambda (function object chosen by caseId), moved here
 * beside it because nothing in the tree creates it (see the comment at the old place). An earlier
 * round had dropped these lines; they are as they stood in the first commit.
 */
class NotebookListReloadLambda(val caseId: Int, val first: Any?, val second: Any?) : (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        return when (caseId) {
            6 -> {
                val viewModel = first as NotebookListViewModel
                val job = second as Job
                // Only the job that is still current may start the deferred reload. On failure, or
                // when a newer job has replaced this one, reloadPending stays set.
                if (p0 as Throwable? == null && viewModel.loadJob === job && viewModel.reloadPending) {
                    viewModel.reloadPending = false
                    viewModel.load(true, null)
                }
                Unit
            }
            else -> throw IllegalArgumentException("kind " + caseId)
        }
    }
}
