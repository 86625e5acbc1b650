package app.adapter

import app.callbacks3.ActionCallback
import vocab.notebook.ui.BelmeRiaCollectionFragment

/**
 * The retry row of ItemAdapter's collection-list footer (type 0), shown after a load-more error:
 * loads the next page again. kind is the R8 role number (0 for the collection list).
 */
class RetryClickAction(
    val owner: ItemAdapter,
    val kind: Int,
) : ActionCallback {

    override fun execute() {
        val fragment = owner.state as BelmeRiaCollectionFragment
        fragment.viewModel.loadMore()
    }
}
