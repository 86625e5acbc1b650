/*
 * Callback function object for a word detail fragment, with behaviour chosen by kind. Kind 0
 * expects a NotebookItem and acts on its label. add_to_collection opens the add-to-collection flow
 * for the current word. delete shows the delete dialog, or, when the session is not ready, stores
 * a pending delete and opens login. Any other kind expects a Boolean progress flag.
 */
package vocab.notebook.ui

import vocab.notebook.dialog.NotebookItem
import belmeria.OpenAddToCollection
import belmeria.OpenLoginFromWordDetail

class ItemActionListener(
    val owner: BelmeRiaDetailFragment,
    val kind: Int
) : (Any?) -> Any {

    override fun invoke(arg: Any?): Any {
        return when (kind) {
            // The cast throws if a kind 0 call passes anything but a NotebookItem; unknown labels
            // do nothing and return Unit.
            0 -> when ((arg as NotebookItem).label) {
                "add_to_collection" -> owner.viewModel.let { viewModel ->
                    if (viewModel.readOnly) return@let
                    val uiState = viewModel.uiState.value
                    val detail = uiState.detail ?: return@let
                    val word = detail.word
                    // A blank written form falls back to the kana, so a word with an empty
                    // spelling sends its kana as the query.
                    val expression = word.word.isBlank().let {
                        if (it) word.wordKana else word.word
                    }
                    viewModel.sendEvent(
                        OpenAddToCollection(
                            query = expression,
                            vocabularyId = word.vocabularyId
                        )
                    )
                    Unit
                }

                "delete" -> owner.viewModel.let { viewModel ->
                    if (viewModel.readOnly) return@let
                    val uiState = viewModel.uiState.value
                    if (uiState.detail == null) return@let
                    if (viewModel.session.isReady()) {
                        viewModel.setDeleteDialogVisible(visible = true)
                    } else {
                        // Remember the delete so it can resume after login
                        viewModel.savedStateHandle["vocab_notebook_detail_pending"] = "delete"
                        viewModel.sendEvent(OpenLoginFromWordDetail())
                    }
                    Unit
                }

                else -> Unit
            }

            else -> {
                // The argument must be a non-null Boolean, otherwise the cast throws.
                owner.setProgressVisible(arg as Boolean)
                Unit
            }
        }
    }
}
