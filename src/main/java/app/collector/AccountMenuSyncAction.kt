package app.collector

import account.AccountAction
import account.AccountMenu
import navigation.ActionHandler

/**
 * Moved from [CallbackDispatcher] (app.collector): the execute() else branch: the account menu's sync action. Nothing in the tree creates it;
 * an earlier round had dropped it. The lines stand as they stood in the first commit, with the fields they read as
 * constructor parameters.
 */
class AccountMenuSyncAction(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?
) {
    fun execute() {
        when (kind) {
            else -> {
                // This branch handles every kind not listed above. The cast only checks the
                // target's type. A null handler means no action is sent.
                target as AccountMenu
                val handler = payload as ActionHandler?
                val action = AccountAction.ACCOUNT_SYNC_DATA
                handler?.onAction(action)
            }
        }
    }
}
