package app.dispatch12

import login.AccountScreen
import results.DialogResult

/**
 * Moved from [CallbackRunner] (app.dispatch12): the account screen's dialog result (onResult). Nothing in the tree creates it; an earlier
 * round had dropped it. The lines stand as they stood in the first commit, with the fields they read as constructor
 * parameters.
 */
class AccountScreenDialogResult(val kind: Int, val target: Any?, val payload: Any?) {

    /**
     * The session is reloaded before the result is applied and reported, so both steps see the
     * fresh session.
     */
    fun onResult(result: DialogResult) {
        val screen = target as AccountScreen
        val value = payload as String?
        screen.session().reload()
        screen.applyResult(value)
        screen.reportResult(value)
    }
}
