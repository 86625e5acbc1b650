package vocab.notebook.ui

import belmeria.RefreshMode
import login.LoginGate

/**
 * [BelmeRiaFragment8]'s plain events, by [kind]: 0 the guest banner's login button, 3 the user
 * coming back to the app while the screen is resumed (AppReturnEvents).
 */
class BelmeRiaEventAction(
    private val fragment: BelmeRiaFragment8,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        val fragment = this.fragment
        when (kind) {
            0 -> LoginGate.requireLogin(
                fragment,
                "vocab_notebook_status_guest_banner",
                false,
                null,
                fragment.analytics,
                // The status is loaded again for the signed-in account.
                { fragment.vocabViewModel.refresh(RefreshMode.LOUD, true) },
            )
            else -> {
                // As on resume: a return reloads only for a signed-in user.
                val vm = fragment.vocabViewModel
                if (vm.userSession.isReady()) {
                    vm.refresh(RefreshMode.LOUD, true)
                }
            }
        }
    }
}
