package actions

import androidx.fragment.app.Fragment
import app.callbacks3.ActionCallback
import vocab.notebook.ui.CollectionDetailFragment

/**
 * A screen button's action, chosen by [kind]. Kind 6 is the session's retry bridge button
 * (CollectionDetailFragment): it starts the round of the words answered wrong.
 */
class FragmentAction(private val fragment: Fragment, private val kind: Int) : ActionCallback {
    override fun execute() {
        when (kind) {
            6 -> (fragment as CollectionDetailFragment).viewModel.startRetryRound()
        }
    }
}
