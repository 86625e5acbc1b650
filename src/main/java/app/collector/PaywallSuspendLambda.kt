package app.collector

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaPaywallActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine

class PaywallSuspendLambda(
    val activity: BelmeRiaPaywallActivity,
    completion: Continuation<*>?,
    val kind: Int,
) : suspend CoroutineScope.() -> Unit {

    /**
     * Each branch suspends in collect for as long as its flow keeps emitting.
     */
    override suspend fun invoke(p1: CoroutineScope) {
        when (kind) {
            0 -> activity.paywallViewModel.stateHolder.collect(PaywallFlowCollector(activity, 0))
            1 -> activity.paywallViewModel.effects.collect(PaywallFlowCollector(activity, 1))
            2 -> {
                val viewModel = activity.priceViewModel
                // combine emits nothing until every source has emitted at least once, then emits
                // again on each change.
                combine(
                    viewModel.priceState.asStateFlow(),
                    viewModel.countState.asStateFlow(),
                    PairSuspend(3, null),
                ).collect(EventCollector(activity, 1))
            }
            else -> activity.repeatOnLifecycle(Lifecycle.State.STARTED, ActionContinuation(activity, null, 1))
        }
    }
}
