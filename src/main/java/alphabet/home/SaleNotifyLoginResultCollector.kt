package alphabet.home

import app.coroutine.state.ApiResult
import app.coroutine.state.Failure
import app.coroutine.state.IdleState
import app.coroutine.state.Success
import kotlinx.coroutines.flow.FlowCollector
import signin.AuthStep
import signin.EmailState
import app.testmode3.SaleNotifyViewModel

/**
 * Kind 23 of the R8-merged alphabet.home.UiActionCollector, moved here because nothing in the tree
 * creates that kind: maps a login ApiResult to SaleNotifyViewModel's email state. The lines are as they stood there.
 */
class SaleNotifyLoginResultCollector(@JvmField val target: Any) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        onLoginResult(value)
    }

    private fun onLoginResult(value: Any?) {
        val r = value as ApiResult<*>
        val holder = target as SaleNotifyViewModel
        when (r) {
            is Success<*> -> holder.state.value = EmailState.EmailSent
            is Failure -> holder.state.value = SaleNotifyViewModel.toFailedState(holder, r.exception, AuthStep.LOGIN)
            is IdleState -> Unit
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
