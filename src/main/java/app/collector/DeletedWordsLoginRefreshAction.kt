package app.collector

import vocab.notebook.ui.BelmeRiaHomeFragment

/**
 * Kind 21 of the R8-merged ActionDispatcher, moved here because nothing in the compiled tree creates it: its only creator, vocab.notebook.ui.NotebookObserverAdapter (the deleted-words login gate, target a BelmeRiaFragment4), is left out for good, and BelmeRiaHomeFragment is in no file. The lines are as they stood there.
 */
class DeletedWordsLoginRefreshAction(val target: Any?) : () -> Any? {
    override fun invoke(): Any? {
        when (21) {
            21 -> {
                (target as BelmeRiaHomeFragment).viewModel.refresh()
                return Unit
            }
        }
        return Unit
    }
}
