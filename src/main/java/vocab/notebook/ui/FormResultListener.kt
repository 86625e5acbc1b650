/*
 * Handles add-form sheet results and two click actions for the add-word fragment. A "done" result
 * shows its toast and appends the entry id to addedEntryIds, which the state observer uses to mark
 * rows DONE. The actions dispatch CloseEvent or search the trimmed query.
 */
package vocab.notebook.ui

import app.auth.listeners.ClickAction
import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import kotlinx.coroutines.flow.update
import belmeria.CloseEvent

private class FormResultListener(
    private val fragment: BelmeRiaAddWordFragment,
) : FragmentResultListener {
    override fun onFragmentResult(
        requestKey: String,
        bundle: Bundle,
    ) {
        // A kind other than "done", or a missing key, yields null and nothing is shown or
        // recorded.
        val toastMessage = if (bundle.getString("result_vocab_notebook_add_form_kind") == "done") {
            bundle.getString("result_vocab_notebook_add_form_toast")
        } else null
        
        toastMessage?.let { message ->
            fragment.binding?.let { binding ->
                binding.toastView.showMessage(message)
            }
        }
        
        val entryId = if (bundle.getString("result_vocab_notebook_add_form_kind") == "done") {
            bundle.getString("result_vocab_notebook_add_form_entry")
        } else null
        
        entryId?.let {
            // update applies the copy atomically against the latest state, so concurrent state
            // changes are not overwritten.
            fragment.viewModel.uiState.update { ui ->
                ui.copy(addedEntryIds = ui.addedEntryIds + it)
            }
        }
    }
}



private class CloseAction(
    private val fragment: BelmeRiaAddWordFragment,
) : ClickAction {
    override fun execute() {
        fragment.viewModel.dispatch(CloseEvent)
    }
}



private class SearchAction(
    private val fragment: BelmeRiaAddWordFragment,
) : ClickAction {
    override fun execute() {
        val viewModel = fragment.viewModel
        val query = viewModel.uiState.value.query.trim()
        // A blank query searches with null; for example "  " trims to "" and becomes search(null).
        viewModel.search(if (query.length <= 0) null else query)
    }
}
