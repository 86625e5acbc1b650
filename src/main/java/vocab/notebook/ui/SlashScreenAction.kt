/*
 * Runs one click action chosen by selector. 0 opens the more menu, 1 reloads and 2 handles the
 * call-to-action button. Any other selector performs system back navigation.
 */
package vocab.notebook.ui

import app.analytics.toAnalyticsParams
import app.callbacks3.ActionCallback
import vocab.notebook.dialog.NotebookItem
import vocab.notebook.dialog.NotebookMenuPopup
import belmeria.StartPractice
import belmeria.BelmeRiaNoGroupEvent

/**
 * Click actions of the vocab-notebook word list screen, picked by [selector].
 */
class SlashScreenAction(
    private val fragment: BelmeRiaFragment,
    private val selector: Int,
) : ActionCallback {

  override fun execute() {
    when (selector) {
      0 -> {
        // Closing the previous popup first keeps at most one menu open; the new popup is stored so
        // the next click can close it.
        fragment.menuPopup?.dismiss()
        val popup = NotebookMenuPopup(
            fragment.binding.moreButton,
            listOf(NotebookItem(2131955087, false, "deleted_words", null)),
            BelmeRiaStateCallback(fragment, 1))
        popup.show()
        fragment.menuPopup = popup
      }
      1 -> fragment.viewModel.reload()
      2 -> {
        val viewModel = fragment.viewModel
        val state = viewModel.uiState.value
        val isCtaVisible = state.isCtaVisible
        val group = state.group
        val cta = state.cta
        // A hidden call-to-action makes the click do nothing.
        if (isCtaVisible) {
          when (cta.ordinal) {
            0 -> viewModel.sendEvent(BelmeRiaNoGroupEvent)
            1 -> viewModel.sendEvent(StartPractice(group))
            // The third kind returns early, so it sends no event and logs nothing.
            2 -> return
            else -> throw NoWhenBranchMatchedException()
          }
          // Logging happens only after an event has been sent.
          viewModel.analytics.logEvent(
              "vnb_words_cta_click",
              mapOf("cta" to cta.name.lowercase()) + group.toAnalyticsParams())
        }
      }
      else -> fragment.activity?.onBackPressedDispatcher?.onBackPressed()
    }
  }
}
