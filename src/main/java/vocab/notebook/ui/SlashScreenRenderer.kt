/*
 * Sets the visibility of the content, progress, error and empty views from the screen state. At
 * most the one that matches the state is visible. The navbar action is shown only with content.
 */
package vocab.notebook.ui

import android.view.View
import app.ui.binding.NavbarBinding
import app.ui.binding.ScreenStateBinding
import belmeria.ScreenState

/**
 * Shows the part of the screen that matches [screen]: content, loading, error or empty text.
 */
fun renderScreenState(
    state: ScreenStateBinding,
    navbar: NavbarBinding,
    screen: ScreenState,
    showAction: Boolean,
    content: View,
    emptyText: CharSequence? = null,
    errorText: CharSequence? = null,
) {
  val emptyView = state.emptyText
  content.visibility = if (screen == ScreenState.CONTENT) View.VISIBLE else View.GONE
  state.progressBar.visibility = if (screen == ScreenState.LOADING) View.VISIBLE else View.GONE
  state.errorLayout.visibility = if (screen == ScreenState.ERROR) View.VISIBLE else View.GONE
  // A null errorText keeps the earlier message instead of clearing it.
  if (errorText != null) {
    state.errorMessage.text = errorText
  }
  emptyView.visibility =
      if (screen == ScreenState.EMPTY && emptyText != null) View.VISIBLE else View.GONE
  emptyView.text = emptyText
  navbar.actionText.visibility =
      if (showAction && screen == ScreenState.CONTENT) View.VISIBLE else View.GONE
}
