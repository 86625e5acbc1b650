/*
 * Drives the add-word screen from two flows. AddWordUiObserver turns each state snapshot into the
 * title, hint, input text, typeface and view visibility, and maps search results to rows with an
 * action state and badge for the adapter. AddWordEventObserver handles one-off events: it
 * navigates back, shows toasts, opens the paywall or the add-form sheet, and requests login. Both
 * read the fragment's binding and skip view work when it is null.
 */
package vocab.notebook.ui

import android.view.View
import androidx.core.os.bundleOf
import app.adapter.FormRow
import app.adapter.Entry
import app.collector.LoginResultCallback
import app.login.requireLogin
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaHostActivity
import fonts.loadTypeface
import kotlinx.coroutines.flow.FlowCollector
import localization.DictionaryEntryArg
import paywall.showPaywall
import rules.isAddable
import vocab.notebook.dialog.BelmeRiaAddWordFormBottomSheet
import belmeria.CatalogDictionaryActionState
import belmeria.CloseEvent
import belmeria.DictionaryEntryBadge
import belmeria.LoadState3
import belmeria.LoginRequiredEvent
import belmeria.OpenAddForm
import belmeria.ShowPaywall
import belmeria.ShowToast
import belmeria.BelmeRiaAddWordEvent
import belmeria.BelmeRiaAddWordUiState
import belmeria.BelmeRiaDictionaryRowUi

private class AddWordUiObserver(
    private val fragment: BelmeRiaAddWordFragment,
) : FlowCollector<BelmeRiaAddWordUiState> {
    override suspend fun emit(ui: BelmeRiaAddWordUiState) {
        // With no binding, the whole snapshot is dropped, so emissions after the view is destroyed
        // touch nothing.
        val binding = fragment.binding ?: return
        
        val actualText = binding.searchInput
        val context = fragment.requireContext()
        val title = binding.titleView
        val notebookMode = ui.notebookMode
        val query = ui.query
        val loadState = ui.loadState
        
        // Only outside notebook mode is the collection name formatted into the title.
        title.text = if (notebookMode) {
            context.getString(2131954951)
        } else {
            context.getString(2131954845, ui.collectionName)
        }
        
        // There is no else branch, so leaving notebook mode does not restore the hint, section
        // title or subtitle here.
        if (notebookMode) {
            actualText.setHint(2131954950)
            binding.sectionTitleView.setText(2131954946)
            binding.subtitleView.visibility = View.GONE
        }
        
        // The input is rewritten only when it differs from state, so a state that echoes the typed
        // text leaves the field alone; a null text always differs and triggers a write.
        if (actualText.text?.toString() != query) {
            fragment.setInputText(query)
        }
        
        // An empty query picks the first font resource and any other length picks the second, so
        // typing one character switches the typeface.
        val fontId = if (query.length == 0) 2131296278 else 2131296276
        
        val font = loadTypeface(fontId, context)
        
        actualText.typeface = font
        // Each of the results, empty, progress and error views is shown only for its own load
        // state, so a single state shows at most one of them.
        binding.resultsList.visibility = if (loadState == LoadState3.RESULTS) View.VISIBLE else View.GONE
        binding.emptyView.visibility = if (loadState == LoadState3.EMPTY) View.VISIBLE else View.GONE
        
        // Rows are built and submitted only when an adapter exists.
        fragment.adapter?.let {
            val results = ui.results
            val addedInSession = ui.addedEntryIds
            val addingIds = ui.addingIds
            
            // In alreadyAdded, && binds tighter than ||, so an item counts as added either when it
            // is in the collection outside notebook mode or when its id was added this session; in
            // notebook mode, an inCollection item not added this session is not counted.
            val items = results.map { item ->
                val alreadyAdded = !notebookMode && item.inCollection == true || item.id in addedInSession
                
                // First match wins: an added row shows DONE even if not addable, and a non-addable
                // row in addingIds shows HIDDEN rather than ADDING.
                val actionState = when {
                    alreadyAdded -> CatalogDictionaryActionState.DONE
                    
                    !isAddable(ui, item) -> CatalogDictionaryActionState.HIDDEN
                    
                    item.id in addingIds -> CatalogDictionaryActionState.ADDING
                    
                    else -> CatalogDictionaryActionState.ADD
                }
                
                // First match wins: an added row gets IN_NOTEBOOK in notebook mode and
                // IN_COLLECTION otherwise; then inNotebook beats NOT_IN_STORE, and null means no
                // badge.
                val badge = when {
                    alreadyAdded && notebookMode -> DictionaryEntryBadge.IN_NOTEBOOK
                    
                    alreadyAdded -> DictionaryEntryBadge.IN_COLLECTION
                    
                    item.inNotebook -> DictionaryEntryBadge.IN_NOTEBOOK
                    
                    !item.inStore -> DictionaryEntryBadge.NOT_IN_STORE
                    
                    else -> null
                }
                
                BelmeRiaDictionaryRowUi(item, actionState, badge)
            }
            
            // Non-empty result lists end with the form row.
            it.submitList(
                if (items.isEmpty()) emptyList() else {
                    // Every result is wrapped as an Entry before the form row is appended.
                    items.map { row ->
                        Entry(row)
                    } + listOf(FormRow)
                },
            )
        }
        
        // Progress and error views are toggled after the list is submitted, using the same load
        // state as the results and empty views.
        binding.progressBar.visibility = if (loadState == LoadState3.LOADING) View.VISIBLE else View.GONE
        binding.errorView.visibility = if (loadState == LoadState3.ERROR) View.VISIBLE else View.GONE
    }
}



private class AddWordEventObserver(
    private val fragment: BelmeRiaAddWordFragment,
) : FlowCollector<BelmeRiaAddWordEvent> {
    override suspend fun emit(event: BelmeRiaAddWordEvent) {
        when (event) {
            // The keyboard is hidden first; navigation back happens only if the host is
            // BelmeRiaHostActivity with a non-null navigator.
            CloseEvent -> {
                fragment.hideKeyboard()
                (fragment.activity as? BelmeRiaHostActivity)?.navigator?.navigateBack()
            }
            
            is ShowToast -> {
                // A toast is skipped when the view is gone, and its message is resolved against
                // the fragment context.
                fragment.binding?.let { binding ->
                    val toastView = binding.toastView
                    val message = event.message
                    val context = fragment.requireContext()
                    toastView.showMessage(message.resolve(context))
                }
            }
            
            is ShowPaywall -> {
                val childFragmentManager = fragment.childFragmentManager
                // The paywall goes into this fragment's child fragment manager along with its
                // analytics.
                showPaywall(childFragmentManager, event.paywall, fragment.analytics)
            }
            
            is OpenAddForm -> {
                fragment.hideKeyboard()
                val childFragmentManager = fragment.childFragmentManager
                val entry = event.entry
                val favoriteDefault = event.favoriteDefault
                val sheet = BelmeRiaAddWordFormBottomSheet()
                // The entry is copied field by field into a DictionaryEntryArg and set as
                // arguments before showing, so the sheet can read it after recreation.
                sheet.arguments = bundleOf(
                    "arg_vocab_notebook_add_form_entry" to DictionaryEntryArg(
                        entry.id,
                        entry.word,
                        entry.reading,
                        entry.meaning,
                        entry.example,
                        entry.exampleMeaning,
                        entry.category,
                        entry.note,
                        entry.inStore,
                        entry.inNotebook,
                        entry.audioUrl,
                        entry.imageUrl,
                        entry.inCollection,
                    ),
                    "arg_vocab_notebook_add_form_favorite_default" to favoriteDefault,
                )
                // Showing after state is saved would throw, and a sheet already present under this
                // tag means a repeat event, so in either case the new sheet is discarded.
                if (!childFragmentManager.isStateSaved &&
                    childFragmentManager.findFragmentByTag("BelmeRiaAddWordFormBottomSheet") == null
                ) {
                    sheet.show(childFragmentManager, "BelmeRiaAddWordFormBottomSheet")
                }
            }
            
            is LoginRequiredEvent -> {
                // A login dismissal is forwarded to the view model, and success goes to a
                // LoginResultCallback bound to this fragment.
                requireLogin(
                    fragment,
                    "vocab_notebook_collection",
                    onDismiss = fragment.viewModel::onLoginDismissed,
                    onSuccess = LoginResultCallback(fragment, 18),
                )
            }
        }
    }
}
