package app.dispatch12

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import login.AccountCallback
import login.AccountScreen
import popup.PopupLauncher

/**
 * Moved from [CallbackRunner] (app.dispatch12): execute kind 8: the account sign-in sheet. Nothing in the tree creates it; an earlier
 * round had dropped it. The lines stand as they stood in the first commit, with the fields they read as constructor
 * parameters.
 */
class AccountSignInSheetAction(val kind: Int, val target: Any?, val payload: Any?) {
    fun execute() {
        when (kind) {
            8 -> {
                val activity = target as FragmentActivity
                val screen = payload as AccountScreen
                val supportFragmentManager: FragmentManager? = activity.supportFragmentManager
                // The sign-in sheet is shown only when a fragment manager is available.
                if (supportFragmentManager != null) {
                    PopupLauncher.showSignInSheet(supportFragmentManager, "popup_login_account", null, AccountCallback(screen, 5))
                }
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
