/*
 * A single function object whose work is chosen by selector. 0 stores the enabled flag and
 * redraws. 1 handles the deleted-words menu item, routing a signed-out user to login first. 2
 * shows or hides the progress bar. 3 tests whether a list position holds a header. Any other
 * selector prefetches a list.
 */
package vocab.notebook.ui

import android.view.View
import onboarding.HeaderItem
import vocab.notebook.dialog.NotebookItem
import belmeria.OpenDeletedWordsEvent
import belmeria.OpenLoginWordsEvent

/**
 * Callbacks of the vocab-notebook word list screen, picked by [selector].
 */
class BelmeRiaStateCallback(
    private val fragment: BelmeRiaFragment,
    private val selector: Int,
) : (Any?) -> Any? {

  /**
   * Each branch casts value to the type it expects, so a value of another type throws
   * ClassCastException; branch 3 returns a Boolean, every other branch returns Unit.
   */
  override fun invoke(value: Any?): Any? {
    when (selector) {
      0 -> {
        fragment.isEnabled = value as Boolean
        val state = fragment.lastState
        // Before any state has been received only the flag is stored and nothing is redrawn.
        if (state != null) {
          fragment.render(state)
        }
        return Unit
      }
      1 -> {
        // The item is never read; the cast only requires that value is a NotebookItem.
        value as NotebookItem
        val viewModel = fragment.viewModel
        viewModel.analytics.logEvent("vnb_words_deleted_menu_click", emptyMap())
        if (!viewModel.account.isLoggedIn()) {
          // Remember the requested screen so it opens after login.
          viewModel.pendingActions.put("vocab_notebook_words_pending", "deleted_words")
          viewModel.sendEvent(OpenLoginWordsEvent())
        } else {
          viewModel.sendEvent(OpenDeletedWordsEvent)
        }
        return Unit
      }
      2 -> {
        val visible = value as Boolean
        val binding = fragment._binding
        // Once the view is destroyed the binding is null and the change is dropped.
        if (binding != null) {
          binding.progressBar.visibility = if (visible) View.VISIBLE else View.GONE
        }
        return Unit
      }
      3 -> {
        val position = value as Int
        val adapter = fragment.adapter
        // A null adapter or an out-of-range position such as -1 or itemCount gives false instead
        // of reaching getItem.
        return adapter != null && position >= 0 && position < adapter.itemCount &&
            adapter.getItem(position) is HeaderItem
      }
      else -> {
        val list = value as List<*>
        // The filter is read from the store's current state at the moment of the call.
        fragment.prefetchViewModel.prefetch(list, fragment.viewModel.store.state.value.filter)
        return Unit
      }
    }
  }
}
