package vocab.notebook.ui

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.adapter.ContentAdapter
import app.adapter.Footer
import app.adapter.Word
import app.adapter.WordShape
import belmeria.BelmeRiaFavoriteUiState
import belmeria.BelmeRiaPendingUndo
import com.belmevex.heyjapan.R
import com.google.android.material.snackbar.Snackbar
import belmeria.LoadState
import belmeria.LoadState2
import belmeria.OpenModePicker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The favourites screen's view collector (BelmeRiaFavoritesFragment launches it on the view's lifecycle scope):
 * while the view is started it renders the view model's state into the list and buttons and hands the view
 * model's events to the screen.
 */
class FavoritesScreenCollector(
    private val fragment: BelmeRiaFavoritesFragment,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch { fragment.viewModel.state.collect { render(it) } }
            launch { fragment.viewModel.events.collect { onEvent(it) } }
        }
    }

    private var shownUndo: BelmeRiaPendingUndo? = null
    private var undoBar: Snackbar? = null

    private fun render(state: BelmeRiaFavoriteUiState) {
        val binding = fragment.binding
        val content = state.screen == LoadState2.CONTENT
        binding.recyclerView.visibility = if (content) View.VISIBLE else View.GONE
        binding.fourthButton.visibility = if (state.screen == LoadState2.FULL_ERROR) View.VISIBLE else View.GONE
        binding.secondButton.isEnabled = content
        binding.thirdButton.isEnabled = content && !state.isFromCache
        val words = state.items
        val rows = ArrayList<Any>(words.size + 1)
        words.forEachIndexed { index, word ->
            val shape = when {
                words.size == 1 -> WordShape.SINGLE
                index == 0 -> WordShape.FIRST
                index == words.lastIndex -> WordShape.LAST
                else -> WordShape.MIDDLE
            }
            rows.add(Word(word, shape))
        }
        if (content && state.footer != LoadState.NONE) rows.add(Footer(state.footer))
        (binding.recyclerView.adapter as? ContentAdapter)?.submitList(rows)
        // The unfavourite undo is offered while the view model holds it (it withdraws it after 3.5 s).
        val undo = state.pendingUndo
        if (undo != shownUndo) {
            shownUndo = undo
            undoBar?.dismiss()
            undoBar = undo?.let {
                Snackbar.make(binding.root, fragment.getString(R.string.text_vocab_notebook_undo_message, it.word.word), 3500)
                    .setAction(R.string.vocab_notebook_writing_tool_undo) { fragment.viewModel.undoUnfavorite() }
                    .also { bar -> bar.show() }
            }
        }
    }

    private fun onEvent(event: Any) {
        when (event) {
            is OpenModePicker -> fragment.eventViewModel.openModePicker(event.arg, event.autoStartMode, false)
            belmeria.ReloadFavorites -> fragment.viewModel.load(false, null)
        }
    }
}
