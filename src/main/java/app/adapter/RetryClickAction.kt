package app.adapter

import vocab.notebook.viewmodel.DeletedWordsActions
import app.callbacks3.ActionCallback
import vocab.notebook.ui.BelmeRiaCollectionFragment

/**
 * The retry row of ItemAdapter's collection-list footer (type 0), shown after a load-more error:
 * loads the next page again. kind is the R8 role number (0 for the collection list, 3 for the deleted words).
 */
class RetryClickAction(
    val owner: ItemAdapter,
    val kind: Int,
) : ActionCallback {

    override fun execute() {
        // Kind 3 is the deleted-words list's footer (type 1), whose adapter state is the retry action.
        if (kind == 3) {
            (owner.state as DeletedWordsActions).invoke()
            return
        }
        val fragment = owner.state as BelmeRiaCollectionFragment
        fragment.viewModel.loadMore()
    }
}
