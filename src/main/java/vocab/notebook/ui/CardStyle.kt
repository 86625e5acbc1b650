package vocab.notebook.ui

import app.callbacks3.ActionCallback

/**
 * Written from its caller, BelmeRiaFragment4: the deleted-words screen's two buttons. Kind 0, the
 * toolbar's back button, leaves the screen as back does; kind 1, the button of the screen's error
 * layout, loads the list again.
 */
class CardStyle(private val fragment: BelmeRiaFragment4, private val kind: Int) : ActionCallback {
    override fun execute() {
        when (kind) {
            0 -> fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            else -> fragment.viewModel.resetAndLoad()
        }
    }
}
