package vocab.notebook.ui

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import app.callbacks3.ActionCallback
import app.events.persistence.ContentMappers
import localization.ResourceText

/**
 * Result and click actions of BelmeRiaCollectionFragment. kind 0 reads the name sheet result,
 * 1 the delete request from the collection detail; as a click, 2 goes back, 3 and 4 start
 * creating a collection, 5 reloads the list.
 */
class BelmeRiaResultHandler(
    val owner: BelmeRiaCollectionFragment,
    val kind: Int
) : FragmentResultListener, ActionCallback {

    override fun execute() {
        val fragment = owner
        when (kind) {
            2 -> fragment.activity?.onBackPressedDispatcher?.onBackPressed()
            3 -> fragment.viewModel.onCreateCollectionClick("collections_header")
            4 -> fragment.viewModel.onCreateCollectionClick("collections_empty")
            5 -> fragment.viewModel.reload()
        }
    }

    /**
     * Kind 0 checks a done result, then a rename failure, then login required; kind 1 drops the
     * collection the detail screen deleted from the list.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val viewModel = owner.viewModel
        if (kind == 1) {
            result.getString("result_vocab_notebook_collection_id")?.let { viewModel.removeCollection(it) }
            return
        }
        if (ContentMappers.readNameResult(result) != null) {
            viewModel.refresh(true, null)
            return
        }
        if (result.getString("result_vocab_notebook_name_kind") == "rename_failed") {
            owner.showMessage(ResourceText(2131955335))
            return
        }
        ContentMappers.readNameLoginRequired(result)?.let { loginRequired ->
            // Kept like onCreateCollectionClick's pending create, so it runs after login.
            viewModel.savedStateHandle["vocab_notebook_collections_pending"] = "create"
            viewModel.requestCreateCollection(loginRequired.entry)
        }
    }
}
