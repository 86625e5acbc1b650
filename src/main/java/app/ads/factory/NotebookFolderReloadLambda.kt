package app.ads.factory

import app.notebookui.NotebookFolderViewModel
import kotlinx.coroutines.Job

/**
 * Kind 7 of the merged app.ads.factory.MultiLambda (function object chosen by caseId), moved here
 * beside it because nothing in the tree creates it (see the comment at the old place). An earlier
 * round had dropped these lines; they are as they stood in the first commit.
 */
class NotebookFolderReloadLambda(val caseId: Int, val first: Any?, val second: Any?) : (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        return when (caseId) {
            7 -> {
                val viewModel = first as NotebookFolderViewModel
                val job = second as Job
                // This uses the same rule as the list reload: a superseded or failed job leaves
                // reloadPending untouched.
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
