package vocab.notebook.ui

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import app.adapter.FooterItem2
import app.adapter.GameScreenCallbacks
import app.adapter.WordItem3
import belmeria.BelmeRiaScreen
import belmeria.LoadState
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The word list screen's ([BelmeRiaFragment7]) state collection, kind 2: while the view is at least
 * STARTED every state is kept on the fragment and drawn: the group chips, the word rows with the
 * paging footer, which of progress / list / empty block shows, and the bottom bar
 * (renderUiState); a word waiting to be scrolled to is scrolled to once the rows are in.
 */
class WordListCollectLambda(private val fragment: BelmeRiaFragment7, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    constructor(fragment: BelmeRiaFragment7, completion: Continuation<*>?, kind: Int) : this(fragment, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            2 -> fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                fragment.vm.uiState.collect { state ->
                    // A state arriving after onDestroyView is dropped.
                    val binding = fragment._binding ?: return@collect
                    fragment.uiState = state
                    fragment.chipAdapter?.submitList(state.chips)
                    val rows: List<GameScreenCallbacks> = state.items.map { WordItem3(it) }
                    val footer = if (state.items.isNotEmpty() && state.footer != LoadState.NONE) listOf(FooterItem2(state.footer)) else emptyList()
                    fragment.wordAdapter?.submitList(rows + footer) { fragment.scrollToPendingWord() }
                    binding.progressView.visibility = if (state.screen == BelmeRiaScreen.LOADING) View.VISIBLE else View.GONE
                    (binding.notebookList as RecyclerView).visibility = if (state.screen == BelmeRiaScreen.CONTENT) View.VISIBLE else View.GONE
                    binding.emptyStateView.visibility = when (state.screen) {
                        BelmeRiaScreen.EMPTY_NOTEBOOK, BelmeRiaScreen.EMPTY_RESULT, BelmeRiaScreen.FULL_ERROR -> View.VISIBLE
                        else -> View.GONE
                    }
                    fragment.renderUiState(state)
                }
            }
        }
    }
}
