/*
 * Pairs a BudgetStateStore with a scope on the given dispatcher; SupervisorJob keeps one failing
 * child from cancelling the others.
 */
package app.scope

import popup.budget.BudgetStateStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

class CoroutineHolder(val repository: BudgetStateStore,
                      val ioDispatcher: CoroutineDispatcher) {
    val scope = CoroutineScope(SupervisorJob() + ioDispatcher)
}
