package app.collector

import vocab.notebook.TopBarSkin
import vocab.notebook.dialog.GameDialogManager
import vocab.notebook.dialog.WritingWordDoneActions
import vocab.notebook.ui.GameFragment

/**
 * Kind 25 of the R8-merged ActionDispatcher, moved here because nothing in the tree creates it (creators of
 * app.collector.ActionDispatcher pass 2, 3, 4, 21, 28 and the lambda constructor's 12): a GameFragment action whose members
 * are of another version than the tree's GameFragment. The lines are as they stood there.
 */
class GameFragmentKind25Action(val target: Any?) : () -> Any? {
    override fun invoke(): Any? {
                val c = target as GameFragment
                val l = TopBarSkin.WHACK
                val k = c.gameViewModel::onHowToDone
                val k2 = c.gameViewModel::onBackPressed
                val k3 = c.gameViewModel::onExitContinue
                val k4 = c.gameViewModel::onExitConfirm
                val k5 = c.gameViewModel::onContinueClicked
                val k6 = c.gameViewModel::onReplayClicked
                val k7 = c.gameViewModel::onEndExitClicked
                return GameDialogManager(l, WritingWordDoneActions(k, k2, k3, k4, k5, k6, k7))
    }
}
