package app.collector

import vocab.notebook.TopBarSkin
import vocab.notebook.dialog.GameDialogManager
import vocab.notebook.dialog.WritingWordDoneActions
import vocab.notebook.ui.BelmeRiaGameFragment

/**
 * Kind 22 of the R8-merged ActionDispatcher, moved here because nothing in the tree creates it (creators of
 * app.collector.ActionDispatcher pass 2, 3, 4, 21, 28 and the lambda constructor's 12): a BelmeRiaGameFragment action whose members
 * are of another version than the tree's BelmeRiaGameFragment. The lines are as they stood there.
 */
class BelmeRiaGameFragmentKind22Action(val target: Any?) : () -> Any? {
    override fun invoke(): Any? {
                val c = target as BelmeRiaGameFragment
                val l = TopBarSkin.MEMORY
                val k = c.viewModel::onHowToDone
                val k2 = c.viewModel::onBackPressed
                val k3 = c.viewModel::onExitContinue
                val k4 = c.viewModel::onExitConfirm
                val k5 = c.viewModel::onContinueClicked
                val k6 = c.viewModel::onReplayClicked
                val k7 = c.viewModel::onEndExitClicked
                return GameDialogManager(l, WritingWordDoneActions(k, k2, k3, k4, k5, k6, k7))
    }
}
