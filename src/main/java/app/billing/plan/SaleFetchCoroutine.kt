package app.billing.plan

import app.coroutine.state.IdleState
import app.purchase.SubscriptionRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

/**
 * The flow body of the bank-transfer bill request (app.ads4.DalbeNexSuspendLambda variant 9): IdleState
 * stands for "loading" until the virtual bill of [productId] at [price] (Success with the
 * IapVirtualBill, or a Failure) arrives.
 */
class SaleFetchCoroutine(
    private val repository: SubscriptionRepository,
    private val productId: String,
    private val price: Long,
    private val completion: Continuation<*>?,
) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(IdleState())
        collector.emit(repository.requestVirtualBill(productId, price))
    }
}
